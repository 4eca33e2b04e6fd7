package com.jetbrains.rdserver.document

import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.editor.Document
import com.jetbrains.rd.ide.model.RdDocumentId
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger

/** The documents a client's session shares, by the id the client knows each by. */
class BackendDocumentHost {
  private val ids = ConcurrentHashMap<Document, RdDocumentId>()
  private val next = AtomicInteger()

  /** The document's id in the session, made when the document is first shared. */
  fun createId(document: Document): RdDocumentId = ids.computeIfAbsent(document) { RdDocumentId("document-${next.incrementAndGet()}") }

  companion object {
    fun getInstance(session: ClientAppSession): BackendDocumentHost = session.getService(BackendDocumentHost::class.java)
  }
}
