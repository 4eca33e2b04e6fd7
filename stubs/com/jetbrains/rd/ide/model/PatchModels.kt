// Stand-in for the RPC framework's generated patch model (host code): the changes one patch carries to the client.
package com.jetbrains.rd.ide.model

class RdPatch(val changes: List<Any>, val expectedItemVersions: Map<String, Long> = emptyMap())

/** A document's whole text, as a change of a patch. */
data class RdTextChange(val documentId: RdDocumentId, val text: String)

/** Where an editor's caret stands, as a change of a patch. */
data class RdCaretState(val textControlId: TextControlId, val offset: Int)
