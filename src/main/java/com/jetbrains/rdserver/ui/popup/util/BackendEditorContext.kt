/*
 * Holds one shared key for storing an InputEvent in user data.
 */
package com.jetbrains.rdserver.ui.popup.util

import com.intellij.openapi.util.Key

import java.awt.event.InputEvent

class BackendEditorContext {

  companion object {
    val editorLastEventKey: Key<InputEvent> =
      Key.create<InputEvent>("")
  }
}
