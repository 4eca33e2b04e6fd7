// Stand-in for the RPC framework's views of control models (host code, a renderer not rebuilt): a label's model is shown
// as a label that follows its text, any other as an empty panel.
package com.jetbrains.rd.ui.bindable

import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.ide.model.uiautomation.BeLabel
import com.jetbrains.rd.util.lifetime.Lifetime
import javax.swing.JComponent
import javax.swing.JLabel
import javax.swing.JPanel

fun BeControl.getView(lifetime: Lifetime): JComponent = when (this) {
  is BeLabel -> JLabel().also { label -> text.advise(lifetime) { label.text = it } }
  else -> JPanel()
}
