package com.jetbrains.rdserver.editors

import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.client.ClientSessionsUtil
import com.intellij.openapi.editor.Editor
import com.jetbrains.rd.ide.model.RdCaretState
import com.jetbrains.rd.ide.model.TextControlId
import com.jetbrains.rdserver.requests.getEngine
import java.util.concurrent.ConcurrentHashMap

/** Keeps a backend editor and its text control on a client in step; [caretOffset] is the caret as last synchronized. */
class BackendEditorSynchronizer(private val session: ClientAppSession, val textControlId: TextControlId, val editor: Editor) {
  @Volatile
  var caretOffset: Int = 0

  /** Puts the caret into the patch being collected, so that the client starts from it. */
  fun sendInitialCaretState() {
    session.getEngine().currentSession?.changeScope?.add(RdCaretState(textControlId, caretOffset))
  }
}

/** The editors of a client's session, by the text control that shows each on the client. */
class BackendEditorHost {
  val synchronizers: MutableMap<TextControlId, BackendEditorSynchronizer> = ConcurrentHashMap()

  fun tryGetSynchronizer(textControlId: TextControlId): BackendEditorSynchronizer? = synchronizers[textControlId]

  companion object {
    fun getInstance(session: ClientAppSession): BackendEditorHost = session.getService(BackendEditorHost::class.java)

    /** The synchronizer of an editor in this process's client session. */
    fun getSynchronizer(editor: Editor): BackendEditorSynchronizer? =
      getInstance(ClientSessionsUtil.getCurrentSession(ApplicationManager.getApplication())).synchronizers.values
        .firstOrNull { it.editor == editor }
  }
}

/** The text control that shows this editor on the client. */
fun Editor.getTextControlId(): TextControlId? = BackendEditorHost.getSynchronizer(this)?.textControlId
