// Stand-in for the RPC framework's models of backend UI controls (host code, not served by any registry): labels,
// buttons, links, check boxes, text boxes, combo boxes, grids and panels, as plain models the client would draw.
package com.jetbrains.ide.model.uiautomation

import com.jetbrains.rd.util.reactive.IProperty
import com.jetbrains.rd.util.reactive.IPropertyView
import com.jetbrains.rd.util.reactive.Property

enum class BeFontStyle { REGULAR, BOLD, MONOSPACE }

enum class BeScrollbarPolicy { AS_NEEDED, VERTICAL, HORIZONTAL }

enum class BeSizingType { Fit, Fill }

@Suppress("EnumEntryName")
enum class ValidationStates { validationPassed, validationWarning, validationError }

/** A control that shows a text, with the index of its mnemonic letter, or -1. */
abstract class BeAbstractText : BeControl() {
  val shortcutIndex: Property<Int> = Property(-1)
}

class BeLabel(val isRichText: Boolean = false) : BeAbstractText() {
  val text: Property<String> = Property("")

  /** A label that shows the view's text as it changes. */
  constructor(text: IPropertyView<String>) : this(false) {
    this.text.set(text.value)
    text.change.advise(com.jetbrains.rd.util.lifetime.Lifetime.Eternal) { this.text.set(it) }
  }
}

/** A text with colours. */
class BeRichText : BeAbstractText() {
  val text: Property<com.jetbrains.rd.ide.model.RdRichAttributedText?> = Property(null)
}

open class BeButton(val text: String, val onClick: () -> Unit) : BeControl()

class BeLink(text: String, onClick: () -> Unit) : BeButton(text, onClick)

class BeCheckbox(val text: String, val checked: IProperty<Boolean>) : BeControl()

class BeTextBox(val text: IProperty<String>) : BeControl() {
  val validation: Property<ValidationStates> = Property(ValidationStates.validationPassed)
  val validationStyle: Property<ValidationStyle> = Property(ValidationStyle.Border)
}

/** How a control shows its validation state. */
enum class ValidationStyle { Border, InnerBorder }

/** A control's validation state. */
data class ValidationResult(val state: ValidationStates)

/** A control whose validation state is a property of its own. */
abstract class BeControlWithValidationOnProperty : BeControl() {
  val validationResult: Property<ValidationResult> = Property(ValidationResult(ValidationStates.validationPassed))
}

/** A combo box of controls: its items and the selected one. */
class BeComboBox(items: List<BeControl>, selected: BeControl?) : BeControlWithValidationOnProperty() {
  val itemsSource: MutableList<BeControl> = java.util.concurrent.CopyOnWriteArrayList(items)
  val selectedItem: Property<BeControl?> = Property(selected)
}

/** A combo box whose text is edited in [editor]; [values] are its items. */
class BeEditorComboBox(val editor: BeControl) : BeControlWithValidationOnProperty() {
  val values: MutableList<BeControl> = java.util.concurrent.CopyOnWriteArrayList()
  val validationStyle: Property<ValidationStyle> = Property(ValidationStyle.Border)
  val selectedIndex: Property<Int> = Property(-1)
}

/** A control's border. */
sealed class BeBorder

/** A border without a line. */
class BeEmptyBorder : BeBorder()

/** A border with a title, the title's indent and the margin outside the border. */
class BeTitledBorder(val title: String, val titleIndent: Int, val outsideMargin: BeMargin) : BeBorder()

/** A control shown inside a border. */
class BeBorderedControl(val content: BeControl, val border: BeBorder) : BeControl()

enum class BeScrollSettings { AUTOSCROLL_TO_SELECTION }

/** One line of a tree grid, with the lines below it. */
class BeTreeGridLine(val content: BeControl?) : BeControl() {
  val isSelected: Property<Boolean> = Property(false)
  val children: MutableList<BeTreeGridLine> = java.util.concurrent.CopyOnWriteArrayList()
}

/** A tree of lines under an invisible root. */
class BeTreeGrid(val fakeRoot: BeTreeGridLine) : BeControl() {
  class Configuration {
    val autoScroll: Property<BeScrollSettings?> = Property(null)
  }

  val configuration = Configuration()
}

/** One cell of a grid: its control, sizing, span and offset in the row. */
class BeGridCell(val control: BeControl, val width: BeSizingType, val span: Int, val offset: Int)

class BeGrid(val name: String?, val rows: List<List<BeGridCell>>) : BeControl()

class BeScrollablePanel(val content: BeControl, val verticalScrollbarPolicy: BeScrollbarPolicy) : BeControl()

class BeCollapsiblePanel(val content: BeControl, val title: String, expanded: Boolean) : BeControl() {
  private val expanded: Property<Boolean> = Property(expanded)

  fun isExpanded(): IProperty<Boolean> = expanded
}

enum class BeToolWindowState { Hidden, Visible, Active }

enum class BeToolWindowAnchor { Left, Right, Bottom, Top }

/** A backend tool window as a client shows it: where it docks, its title and whether it is shown. */
class BeToolWindow(
  val position: BeToolWindowAnchor,
  val title: BeLabel,
  val canCloseContents: Boolean,
  val sideTool: Boolean,
) {
  val state = com.jetbrains.rd.util.reactive.OptProperty<BeToolWindowState>()
}

/** A control with the behaviour the client gives it; here only its control. */
class BeBehaviorControl(val control: BeControl) : BeControl()

/** The size a control asks for: its default, or a custom one. */
sealed class BeControlSize
object BeControlSizeDefault : BeControlSize()
data class BeControlSizeCustom(val width: Int, val height: Int) : BeControlSize()

/** How a dialog or popup was closed. */
enum class DialogResult { OK, CANCEL, CLOSE }

/** A control of the client's UI, by its id. */
data class UIElementId(val id: String)
