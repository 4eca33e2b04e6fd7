// Stand-in for the IDE platform's shared document entities (host code): it keeps, for each file, what makes the id by
// which the file's document is shared; this host shares no documents, so it asks none.
package com.intellij.openapi.editor.impl.ad.v2

import com.intellij.openapi.editor.Document
import com.intellij.openapi.vfs.VirtualFile
import java.util.concurrent.ConcurrentHashMap

class AdTheManagerV2 private constructor() {
  private val binders = ConcurrentHashMap<VirtualFile, (Document) -> Any?>()

  fun bindBackendDocEntity(file: VirtualFile, binder: (Document) -> Any?) {
    binders[file] = binder
  }

  companion object {
    private val instance = AdTheManagerV2()

    @JvmStatic fun getInstance(): AdTheManagerV2 = instance
  }
}
