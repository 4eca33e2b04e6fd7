package com.intellij.cwm.plugin.common.telephony

import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.actionSystem.CommonDataKeys
import com.intellij.openapi.actionSystem.DataContext
import com.intellij.openapi.actionSystem.Presentation
import com.intellij.openapi.project.Project
import org.junit.jupiter.api.Test
import kotlin.test.assertEquals
import kotlin.test.assertNull

class TelephonyTest {
  private fun event(project: Project) = AnActionEvent.createFromDataContext("", Presentation(), DataContext { if (it == CommonDataKeys.PROJECT) project else null })

  @Test
  fun `dev tools action shows only with a call, and opens the call window and its dev tools`() {
    val project = Project("p", "/p")
    val action = OpenDevToolsAction()
    val noCall = event(project)
    action.update(noCall)
    assertEquals(false, noCall.presentation.isEnabledAndVisible())

    val session = TelephonySession(project)
    project.getService(TelephonyManager::class.java).session = session
    val withCall = event(project)
    action.update(withCall)
    assertEquals(true, withCall.presentation.isEnabledAndVisible())
    action.actionPerformed(withCall)
    assertEquals(true, project.getUserData(OpenCallWindowAction.CALL_WINDOW_SHOWN))
    assertEquals(true, session.devToolsOpen.value)
  }

  @Test
  fun `joining a call marks it joined once, and the call window stays shut while the call is in the browser`() {
    val project = Project("p", "/p")
    val session = TelephonySession(project)
    UpdateJoiningCall(session).updateIfJoiningCall()
    assertEquals(false, session.conferenceJoined.value)
    session.joiningCall.set(true)
    UpdateJoiningCall(session).updateIfJoiningCall()
    assertEquals(true, session.conferenceJoined.value)
    assertEquals(false, session.joiningCall.value)

    session.isCallInBrowser.set(true)
    OpenCallWindowIfNotInBrowser(session).openIfNotInBrowser()
    assertNull(project.getUserData(OpenCallWindowAction.CALL_WINDOW_SHOWN))
    session.isCallInBrowser.set(false)
    OpenCallWindowIfNotInBrowser(session).openIfNotInBrowser()
    assertEquals(true, project.getUserData(OpenCallWindowAction.CALL_WINDOW_SHOWN))
  }
}
