// Stand-in for the IDE platform's per-client editors (host code): every editor in this process is the local client's.
package com.intellij.openapi.editor

import com.intellij.codeWithMe.ClientId

class ClientEditorManager {
  companion object {
    @Suppress("UNUSED_PARAMETER")
    @JvmStatic fun getClientId(editor: Editor): ClientId? = ClientId.localId
  }
}
