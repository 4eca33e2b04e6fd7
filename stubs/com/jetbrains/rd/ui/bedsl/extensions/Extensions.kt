// Stand-in for the RPC framework's backend UI DSL (host code, not served by any registry): panel and visibility
// helpers.
package com.jetbrains.rd.ui.bedsl.extensions

import com.jetbrains.ide.model.uiautomation.BeBorderedControl
import com.jetbrains.ide.model.uiautomation.BeCollapsiblePanel
import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.ide.model.uiautomation.BeEditorComboBox
import com.jetbrains.ide.model.uiautomation.BeGrid
import com.jetbrains.ide.model.uiautomation.BeScrollablePanel
import com.jetbrains.ide.model.uiautomation.BeTreeGrid
import com.jetbrains.ide.model.uiautomation.BeTreeGridLine

fun BeControl.inCollapsiblePanel(text: String, expanded: Boolean): BeCollapsiblePanel = BeCollapsiblePanel(this, text, expanded)

fun BeControl.setVisibility(visible: Boolean) {
  this.visible.set(if (visible) com.jetbrains.ide.model.uiautomation.ControlVisibility.Visible
                   else com.jetbrains.ide.model.uiautomation.ControlVisibility.Hidden)
}

/** The controls directly inside this one. */
private fun BeControl.children(): List<BeControl> = when (this) {
  is BeGrid -> rows.flatten().map { it.control }
  is BeScrollablePanel -> listOf(content)
  is BeCollapsiblePanel -> listOf(content)
  is BeBorderedControl -> listOf(content)
  is BeEditorComboBox -> listOf(editor)
  is BeTreeGrid -> fakeRoot.children
  is BeTreeGridLine -> listOfNotNull(content) + children
  else -> emptyList()
}

/** This control and every control inside it, parents first. */
fun BeControl.descendants(): Sequence<BeControl> = sequence {
  yield(this@descendants)
  for (child in children()) yieldAll(child.descendants())
}

inline fun <reified T : BeControl> BeControl.descendantsOfType(): Sequence<T> = descendants().filterIsInstance<T>()
