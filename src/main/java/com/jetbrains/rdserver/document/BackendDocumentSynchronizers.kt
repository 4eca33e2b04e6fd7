package com.jetbrains.rdserver.document

import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.editor.Document
import com.jetbrains.rd.ide.model.RdDocumentId
import com.jetbrains.rd.ide.model.RdTextChange
import com.jetbrains.rdserver.requests.getEngine
import java.util.concurrent.ConcurrentHashMap

/** Keeps a backend document and its copy on a client in step, through the changes of the session's patches. */
class BackendDocumentSynchronizer(private val session: ClientAppSession, val documentId: RdDocumentId, val document: Document) {
  /** Puts the document's whole text into the patch being collected, so that the client starts from it. */
  fun sendInitialTextChange() {
    session.getEngine().currentSession?.changeScope?.add(RdTextChange(documentId, document.text))
  }
}

/** The document synchronizers of a client's session, by document. */
class BackendDocumentSynchronizers {
  val synchronizers: MutableMap<RdDocumentId, BackendDocumentSynchronizer> = ConcurrentHashMap()
}

fun RdDocumentId.toSynchronizerOrNull(session: ClientAppSession): BackendDocumentSynchronizer? =
  session.getService(BackendDocumentSynchronizers::class.java).synchronizers[this]
