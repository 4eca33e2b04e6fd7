package com.jetbrains.rdserver.daemon

import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.editor.Document
import com.intellij.openapi.editor.Editor
import com.intellij.openapi.project.Project
import java.util.concurrent.ConcurrentHashMap

/** The markup of a client's session: who sends the highlighters of each document in a project, and of each editor. */
class BackendMarkupHost {
  /** Sends the markup of one document or editor to the client. */
  fun interface MarkupContributor {
    /** Sends the whole markup again, for a client that lost it. */
    fun recoverMarkupState()
  }

  val documentContributors: MutableMap<Pair<Document, Project>, MarkupContributor> = ConcurrentHashMap()
  val editorContributors: MutableMap<Editor, MarkupContributor> = ConcurrentHashMap()

  fun getContributor(document: Document, project: Project): MarkupContributor? = documentContributors[document to project]

  fun getContributor(editor: Editor): MarkupContributor? = editorContributors[editor]

  companion object {
    fun getInstance(session: ClientAppSession): BackendMarkupHost = session.getService(BackendMarkupHost::class.java)
  }
}
