// Stand-in for the IDE platform's remote-UI rules (host code): components and editors marked by their client
// properties or user data as not to be shown as controls, or as well shown so.
package com.intellij.ui

import com.intellij.openapi.editor.Editor
import com.intellij.openapi.util.Key
import javax.swing.JComponent

object RemoteTransferUIManager {
  private const val FORBIDDEN = "lux.beControlization.forbidden"
  private const val WELL = "lux.beControlization.well"
  private val forbiddenKey = Key.create<Boolean>(FORBIDDEN)

  @JvmStatic fun isBeControlizationForbiddenInLux(component: JComponent): Boolean = component.getClientProperty(FORBIDDEN) == true
  @JvmStatic fun isBeControlizationForbiddenInLux(editor: Editor): Boolean = editor.getUserData(forbiddenKey) == true
  @JvmStatic fun isWellBeControlizable(component: JComponent): Boolean = component.getClientProperty(WELL) == true
}
