// Stand-in for the IDE platform's document implementation (host code, not served by any registry).
package com.intellij.openapi.editor.impl

import com.intellij.openapi.editor.Document

class DocumentImpl(text: CharSequence, @Suppress("UNUSED_PARAMETER") acceptSlashR: Boolean) : Document(text.toString()) {
  fun setReadOnly(readOnly: Boolean) {
    isWritable = !readOnly
  }
}
