package com.jetbrains.rdserver.jba

import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.client.ClientSessionsUtil
import com.intellij.ui.JBAccountInfoService.JBAData
import com.jetbrains.rd.ide.model.JbaAuthDataModel
import com.jetbrains.rd.ide.model.JbaUserModel
import com.jetbrains.rd.ide.model.jbaInfoModel
import com.jetbrains.rdserver.core.getProtocol
import org.junit.jupiter.api.Test
import kotlin.test.assertEquals

class BackendJbaInfoModelHostTest {
  @Test
  fun `the backend sees the account the client signs in with, and sees it go on sign-out`() {
    val session = ClientSessionsUtil.getCurrentSession(ApplicationManager.getApplication())
    val host = BackendJbaInfoModelHost.getInstance(session)
    val authData = session.getProtocol().jbaInfoModel.jbaAuthData

    authData.set(JbaAuthDataModel(JbaUserModel("42", "ann", "ann@example.org", "Ann"), "token-1"))
    assertEquals(JBAData("42", "ann", "ann@example.org", "Ann"), host.userData.value)
    assertEquals("token-1", host.idToken.value)

    authData.set(null)
    assertEquals(null, host.userData.value)
    assertEquals(null, host.idToken.value)
  }
}
