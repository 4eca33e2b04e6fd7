// Stand-in for the RPC framework's backend UI DSL (host code, not served by any registry): panel and visibility
// helpers.
package com.jetbrains.rd.ui.bedsl.extensions

import com.jetbrains.ide.model.uiautomation.BeCollapsiblePanel
import com.jetbrains.ide.model.uiautomation.BeControl

fun BeControl.inCollapsiblePanel(text: String, expanded: Boolean): BeCollapsiblePanel = BeCollapsiblePanel(this, text, expanded)

fun BeControl.setVisibility(visible: Boolean) {
  this.visible.set(visible)
}
