package com.jetbrains.rdserver.ui.popup

import com.intellij.openapi.Disposable
import com.intellij.openapi.client.ClientAppSession
import com.jetbrains.rd.ide.model.BePopupModel
import com.jetbrains.rd.ide.model.bePopupModel
import com.jetbrains.rdserver.core.getProtocol

/** The popups of a client's session, on the session's protocol; what is shown for the session ends with it. */
class BackendPopupModelHost(private val session: ClientAppSession) : Disposable {
  val uiModel: BePopupModel get() = session.getProtocol().bePopupModel

  override fun dispose() {
  }

  companion object {
    fun getInstance(session: ClientAppSession): BackendPopupModelHost = session.getService(BackendPopupModelHost::class.java)
  }
}
