// Stand-in for the IDE platform's "new item" popup panel (host code): a name field over a list, and what applying runs.
package com.intellij.ide.ui.newItemPopup

import java.awt.event.InputEvent
import com.intellij.util.Consumer
import javax.swing.JPanel

open class NewItemSimplePopupPanel : JPanel() {
  var applyAction: Consumer<InputEvent?> = Consumer {}
}
