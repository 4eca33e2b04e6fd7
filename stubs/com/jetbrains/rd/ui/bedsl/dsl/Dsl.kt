// Stand-in for the RPC framework's backend UI DSL (host code, not served by any registry): grids built row by row,
// and the controls and modifiers the grids hold.
package com.jetbrains.rd.ui.bedsl.dsl

import com.jetbrains.ide.model.uiautomation.BeCheckbox
import com.jetbrains.ide.model.uiautomation.BeBorderedControl
import com.jetbrains.ide.model.uiautomation.BeComboBox
import com.jetbrains.ide.model.uiautomation.BeEmptyBorder
import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.ide.model.uiautomation.BeFontStyle
import com.jetbrains.ide.model.uiautomation.BeGrid
import com.jetbrains.ide.model.uiautomation.BeGridCell
import com.jetbrains.ide.model.uiautomation.BeLabel
import com.jetbrains.ide.model.uiautomation.BeMargin
import com.jetbrains.ide.model.uiautomation.BeScrollablePanel
import com.jetbrains.ide.model.uiautomation.BeScrollbarPolicy
import com.jetbrains.ide.model.uiautomation.BeSizingType
import com.jetbrains.ide.model.uiautomation.BeTextBox
import com.jetbrains.ide.model.uiautomation.ValidationStates
import com.jetbrains.rd.ui.bedsl.dsl.util.ValidationCheckResult
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.IProperty
import com.jetbrains.rd.util.reactive.IPropertyView
import com.jetbrains.rd.util.reactive.Property

/** Rows of one control each. */
open class VerticalGridBuilder {
  internal val rows = mutableListOf<MutableList<BeGridCell>>()

  fun row(content: () -> BeControl) {
    rows.add(mutableListOf(BeGridCell(content(), BeSizingType.Fill, 1, 0)))
  }
}

/** Rows whose cells span columns: a new row, then cells added to it. */
class SpanGridBuilder : VerticalGridBuilder() {
  fun newRowChild(width: BeSizingType, height: BeSizingType, span: Int, offset: Int, fillHeight: Boolean, content: () -> BeControl) {
    rows.add(mutableListOf(BeGridCell(content(), width, span, offset)))
  }

  fun existingRowChild(width: BeSizingType, span: Int, offset: Int, fillHeight: Boolean, content: () -> BeControl) {
    val row = rows.lastOrNull() ?: mutableListOf<BeGridCell>().also(rows::add)
    row.add(BeGridCell(content(), width, span, offset))
  }
}

fun verticalGrid(name: String? = null, init: SpanGridBuilder.() -> Unit): BeGrid {
  val builder = SpanGridBuilder().apply(init)
  return BeGrid(name, builder.rows.map { it.toList() })
}

fun scrollablePanel(verticalScrollBarPolicy: BeScrollbarPolicy, content: () -> BeControl): BeControl =
  BeScrollablePanel(content(), verticalScrollBarPolicy)

fun label(text: String): BeControl = BeLabel(Property(text))

fun label(text: IPropertyView<String>, lifetime: Lifetime): BeControl = BeLabel(text)

fun checkbox(text: String, checked: IProperty<Boolean>, lifetime: Lifetime): BeControl = BeCheckbox(text, checked)

fun textBox(text: IProperty<String>, lifetime: Lifetime): BeControl = BeTextBox(text)

fun <T> combobox(selected: IProperty<T>, lifetime: Lifetime, items: List<T>, render: (T) -> BeControl): BeControl =
  combobox(lifetime, items, selected.value, "", { selected.set(it) }, render)

/** A combo box of [items] shown by [render], with [selected] chosen; [onSelected] gets each item the client chooses. */
fun <T> combobox(lifetime: Lifetime, items: List<T>, selected: T, @Suppress("UNUSED_PARAMETER") tooltip: String,
                 onSelected: (T) -> Unit, render: (T) -> BeControl): BeComboBox {
  val controls = items.map(render)
  val box = BeComboBox(controls, controls.getOrNull(items.indexOf(selected)))
  box.selectedItem.change.advise(lifetime) { control ->
    val index = controls.indexOf(control)
    if (index >= 0) onSelected(items[index])
  }
  return box
}

fun BeControl.withBorder(border: BeEmptyBorder): BeControl = BeBorderedControl(this, border)

fun BeControl.withBorder(border: com.jetbrains.ide.model.uiautomation.BeTitledBorder): BeControl = BeBorderedControl(this, border)

fun <T : BeControl> T.withMargin(margin: com.jetbrains.ide.model.uiautomation.BeMargin): T = apply { this.margin = margin }

fun <T : BeControl> T.withPreferredSize(width: Int, height: Int): T = apply { preferredWidth = width; preferredHeight = height }

fun <T : BeControl> T.withMaxSize(width: Int, height: Int): T = apply { maxWidth = width; maxHeight = height }

fun <T : BeControl> T.withMinSize(width: Int, height: Int): T = apply { minWidth = width; minHeight = height }

fun <T : BeControl> T.withMargin(all: Int): T = withMargin(all, all, all, all)

fun <T : BeControl> T.withMargin(top: Int = 0, left: Int = 0, bottom: Int = 0, right: Int = 0): T =
  apply { margin = BeMargin(top, left, bottom, right) }

fun <T : BeControl> T.withCustomTextStyle(style: BeFontStyle): T = apply { fontStyle = style }

fun <T : BeControl> T.withMinSize(width: Int): T = apply { minWidth = width }

fun <T : BeControl> T.withMaxSize(width: Int): T = apply { maxWidth = width }

/** Checks the text box's text with [rule] as it changes, and shows the result's state. */
fun <T : BeControl> T.withValidationRule(lifetime: Lifetime, rule: (String) -> ValidationCheckResult): T = apply {
  if (this is BeTextBox) {
    text.advise(lifetime) { value -> validation.set(rule(value).state) }
  }
}

/** A title's text without the mnemonic marker ('&' before the mnemonic's letter) it may carry. */
fun getText(text: String): String = text.replaceFirst(Regex("&(?=[^&])"), "")
