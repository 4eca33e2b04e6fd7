/*
 * A toolbar widget that acts like an action button: it shows an icon, a status indicator and a
 * host name in a row, and runs the wrapped action when a left click is released over it. Initial
 * text, icon and status are copied from the Presentation in the init block, and a property-change
 * listener keeps them and the tooltip in sync afterwards. Mouse events set rollover and pressed
 * flags, which getPopState turns into a button state that drives both painting and the background
 * color. For one toolbar place, the child labels pass their mouse events on to the panel, so hover
 * and clicks over them reach the panel's own handling.
 */
package com.jetbrains.thinclient.unattendedHost.controlCenter.ui

import com.intellij.icons.AllIcons
import com.intellij.ide.DataManager
import com.intellij.ide.HelpTooltip
import com.intellij.ide.ui.UISettings
import com.intellij.internal.statistic.collectors.fus.ui.persistence.ToolbarClicksCollector
import com.intellij.openapi.actionSystem.ActionButtonComponent
import com.intellij.openapi.actionSystem.ActionToolbar
import com.intellij.openapi.actionSystem.ActionUiKind
import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.actionSystem.Presentation
import com.intellij.openapi.actionSystem.ex.ActionButtonLook
import com.intellij.openapi.actionSystem.ex.ActionUtil
import com.intellij.openapi.wm.impl.customFrameDecorations.header.toolbar.getHeaderBackgroundColor
import com.intellij.ui.ExperimentalUI
import com.intellij.ui.JBColor
import com.intellij.util.ui.JBUI
import com.intellij.util.ui.accessibility.ScreenReader
import com.jetbrains.thinclient.unattendedHost.controlCenter.StatusLabelUpdate
import com.jetbrains.thinclient.unattendedHost.controlCenter.UnattendedHostMenuLabelAction
import java.awt.Color
import java.awt.Dimension
import java.awt.Graphics
import java.awt.Graphics2D
import java.awt.Insets
import java.awt.Rectangle
import java.awt.RenderingHints
import java.awt.event.MouseEvent
import java.awt.geom.RoundRectangle2D
import java.beans.PropertyChangeEvent
import javax.swing.BorderFactory
import javax.swing.BoxLayout
import javax.swing.Icon
import javax.swing.JLabel
import javax.swing.JPanel
import org.jetbrains.annotations.Nls

internal class HostLabelDropdown(
  private val action: AnAction,
  private val place: String,
  private val presentation: Presentation
) : JPanel(),
    ActionButtonComponent {
  val newUiBorders: Insets = JBUI.CurrentTheme.MainToolbar.Dropdown.borderInsets()
  /**
   * Each child label handles the mouse event itself first, then passes it to
   * fixHoveringOnMainToolbar.
   */
  private val iconLabel = object : JLabel(AllIcons.Debugger.Console) {
    override fun processMouseEvent(e: MouseEvent) {
      super.processMouseEvent(e)
      fixHoveringOnMainToolbar(e)
    }
  }
  private val hostLabel = object : JLabel() {
    override fun processMouseEvent(e: MouseEvent) {
      super.processMouseEvent(e)
      fixHoveringOnMainToolbar(e)
    }
  }

  private val statusLabel = object : StatusLabel() {
    override fun processMouseEvent(e: MouseEvent) {
      super.processMouseEvent(e)
      fixHoveringOnMainToolbar(e)
    }
  }

  init {
    layout = BoxLayout(this, BoxLayout.X_AXIS)
    isOpaque = false

    border = BorderFactory.createEmptyBorder()
    // The default border adds no inset; under the new UI a 3 px top inset is used instead.
    if (ExperimentalUI.isNewUI()) {
      border = JBUI.Borders.emptyTop(3)
    }
    background = JBColor.PanelBackground

    // Focus is only possible while a screen reader is active, so the SELECTED pop state only
    // appears in that case.
    isFocusable = ScreenReader.isActive()
    // Enabling mouse events makes processMouseEvent receive them even though no mouse listener is
    // registered.
    enableEvents(java.awt.AWTEvent.MOUSE_EVENT_MASK)

    presentation.text?.let { text = it }
    iconLabel.icon = presentation.icon

    // The status value is destructured into its two components, which are passed to updateStatus.
    presentation.getClientProperty(UnattendedHostMenuLabelAction.STATUS_KEY)?.let { update ->
      statusLabel.updateStatus(update.component1(), update.component2())
    }

    // The listener dispatches on the property name; the as? casts mean a new value of an
    // unexpected type is ignored.
    presentation.addPropertyChangeListener { e: PropertyChangeEvent ->
      when (e.propertyName) {
        decodeString(-1027850940 - 2354, -1027850940 - 7662, 37124669462276L.toInt()) -> {
          (e.newValue as? String)?.let { text = it }
        }

        decodeString(-1027850940 - 2353, 1027850940 + 13459, 37124669462276L.toInt()) -> {
          // A null value is passed through, which clears the tooltip.
          tooltipText = e.newValue as? @Nls(capitalization = Nls.Capitalization.Sentence) String
        }

        decodeString(-1027850940 - 2352, 1027850940 - 7708, 37124669462276L.toInt()) -> {
          (e.newValue as? Icon)?.let { iconLabel.icon = it }
        }
        // The status key is matched by its string form, since property names arrive as strings.
        UnattendedHostMenuLabelAction.STATUS_KEY.toString() -> {
          (e.newValue as? StatusLabelUpdate)?.let { update -> statusLabel.updateStatus(update.component1(), update.component2()) }
        }
      }
    }
    // During init popState is NORMAL, because the rollover and pressed flags are still false, so
    // this takes the named-color branch.
    background = backgroundColor
    add(iconLabel)
    add(statusLabel)
    // The host label is added last, and updateShowState re-adds it at the end, so it keeps the
    // rightmost position.
    add(hostLabel)
  }


  private var text: String
    get() = hostLabel.text
    set(text: @Nls String) {
      hostLabel.text = text
    }

  /**
   * The getter reads the host label's tooltip, but the setter goes through updateToolTipText,
   * which applies to the panel itself.
   */
  private var tooltipText: @Nls String?
    get() = hostLabel.toolTipText
    set(value) {
      updateToolTipText(value)
    }


  private var myRollover = false
  private var myMouseDown = false

  /**
   * Tracks whether hostLabel is currently attached; it starts as true because init adds the label.
   */
  private var _shouldShow: Boolean = true

  /**
   * The event is re-dispatched to the panel's processMouseEvent only when place equals the decoded
   * place name.
   */
  private fun fixHoveringOnMainToolbar(e: MouseEvent) {
    if (place == decodeString(1655676240 + 41073, -1655676240 - 45058, 108909141450456L.toInt())) {
      processMouseEvent(e)
    }
  }

  /**
   * Adds or removes the label only when the state changes, so repeated calls with the same value
   * neither duplicate nor drop it.
   */
  fun updateShowState(shouldShow: Boolean) {
    if (!shouldShow) {
      if (_shouldShow) {
        remove(hostLabel)
      }
    }
    else {
      if (!_shouldShow) {
        add(hostLabel)
      }
    }

    _shouldShow = shouldShow
  }

  override fun paintComponent(g: Graphics) {
    if (!ExperimentalUI.isNewUI()) {
      look.paintBackground(g, this)
      return
    }

    paintBackgroundNewUi(g)
  }

  private fun paintBackgroundNewUi(g: Graphics) {
    // In the NORMAL state nothing is drawn, and the non-opaque panel shows the toolbar behind it.
    if (popState == ActionButtonComponent.NORMAL) return

    val bounds = Rectangle(size)
    // The color is null while pressed or hovered with the host label hidden, so no highlight is
    // painted then.
    val color = backgroundColor ?: return

    // Drawing on a copy keeps the rendering hints and color from leaking to the caller's Graphics;
    // the finally block always disposes it.
    val g2 = g.create() as Graphics2D
    try {
      g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON)
      g2.setRenderingHint(RenderingHints.KEY_STROKE_CONTROL, RenderingHints.VALUE_STROKE_NORMALIZE)
      // The theme's hover arc is used for both corner width and height.
      val arcSize = JBUI.CurrentTheme.MainToolbar.Button.hoverArc().float
      g2.color = color
      g2.fill(RoundRectangle2D.Float(bounds.x.toFloat(), bounds.y.toFloat(), bounds.width.toFloat(), bounds.height.toFloat(), arcSize, arcSize))
    }
    finally {
      g2.dispose()
    }
  }


  override fun updateUI() {
    if (ExperimentalUI.isNewUI()) {
      super.updateUI()
    }
    else if (look != null) {
      look.updateUI()
    }
  }

  private fun updateToolTipText(description: @Nls String?) {
    // Without IDE help tooltips a plain Swing tooltip is set; otherwise any installed HelpTooltip
    // is disposed first, and a new one is installed only for a non-empty description.
    if (!UISettings.isIdeHelpTooltipEnabled()) {
      setToolTipText(description)
      return
    }

    HelpTooltip.dispose(this)

    if (!description.isNullOrEmpty()) {
      HelpTooltip()
        .setDescription(description)
        .installOn(this)
    }
  }

  /**
   * True for any press with meta down or any button other than the first; for example, a right
   * click returns true and is ignored for press and release.
   */
  private fun checkSkipPressForEvent(e: MouseEvent): Boolean {
    if (e.isMetaDown) {
      return true
    }
    return if (e.button != MouseEvent.BUTTON1) {
      true
    }
    else false
  }

  /**
   * Builds a toolbar event, runs a final update of the action, and stops unless that update
   * returns true and the panel is enabled. It then performs the action, records the click and asks
   * the enclosing toolbar to refresh.
   */
  private fun performAction(e: MouseEvent) {
    val context = DataManager.getInstance().getDataContext(this)
    val event = AnActionEvent.createEvent(context, presentation, place, ActionUiKind.TOOLBAR, e)
    val noRecursion = ActionUtil.lastUpdateAndCheckDumb(action, event, false)
    if (!noRecursion) {
      return
    }
    if (!isEnabled) {
      return
    }
    ActionUtil.performDumbAwareWithCallbacks(action, event) { actionPerformed(event) }
    // The input event is the mouse event passed to createEvent, so the click is recorded for
    // mouse-triggered runs.
    if (event.inputEvent is MouseEvent) {
      ToolbarClicksCollector.record(action, place, e, event.dataContext)
    }
    ActionToolbar.findToolbarBy(this)?.updateActionsImmediately()
  }

  private fun actionPerformed(event: AnActionEvent) {
    // Any help tooltip is hidden before the action runs, so it does not stay on screen while the
    // action executes.
    HelpTooltip.hide(this)
    action.actionPerformed(event)
  }


  override fun processMouseEvent(e: MouseEvent) {
    super.processMouseEvent(e)

    // Events already consumed by listeners are ignored.
    if (e.isConsumed) return

    val skipPress = checkSkipPressForEvent(e)

    when (e.id) {
      MouseEvent.MOUSE_PRESSED -> {
        if (skipPress) {
          return
        }
        if (!isEnabled) {
          return
        }
        myMouseDown = true
        repaint()
      }

      MouseEvent.MOUSE_RELEASED -> {
        if (skipPress) {
          return
        }
        if (!isEnabled) {
          return
        }
        myMouseDown = false
        // The action fires only if the pointer is still over the panel on release; pressing,
        // dragging out and releasing cancels the click.
        if (myRollover) {
          performAction(e)
        }
        repaint()
      }

      MouseEvent.MOUSE_ENTERED -> {
        myRollover = true
        repaint()
      }

      MouseEvent.MOUSE_EXITED -> {
        myRollover = false
        repaint()
      }
    }
  }


  /**
   * The width comes from the layout of the three labels, and the height is fixed to the toolbar's
   * minimum button height.
   */
  override fun getPreferredSize(): Dimension {
    val minimalSize = ActionToolbar.DEFAULT_MINIMUM_BUTTON_SIZE
    val superSize = super.getPreferredSize()
    return Dimension(superSize.width, minimalSize.height)
  }


  /**
   * With rollover, mouse down and enabled the state is PUSHED; with rollover and enabled but no
   * press it is POPPED; when disabled or not hovered it is SELECTED if the panel has focus, else
   * NORMAL.
   */
  override fun getPopState(): Int {
    if (myRollover && myMouseDown && isEnabled) {
      return ActionButtonComponent.PUSHED
    }
    if (myRollover && isEnabled) {
      return ActionButtonComponent.POPPED
    }
    return if (isFocusOwner) ActionButtonComponent.SELECTED else ActionButtonComponent.NORMAL
  }

  private val backgroundColor: Color?
    get() = when (popState) {
      // Pressed or hovered states use the header background for that state, or null when the host
      // label is hidden; every other state uses a named theme color, with the foreground color as
      // fallback.
      ActionButtonComponent.PUSHED, ActionButtonComponent.POPPED -> if (!_shouldShow) null else getHeaderBackgroundColor(this, popState)
      else -> JBColor.namedColor(decodeString(1577427450 + 41153, 1577427450 + 50703, 138501387854254L.toInt()), JBColor.foreground())
    }


  /**
   * Used for painting only under the old UI and refreshed in updateUI.
   */
  private val look = ActionButtonLook.SYSTEM_LOOK



  companion object {
    // XOR mask applied per character while unpacking the string table
    private val unpackMask = intArrayOf(96, 37, 55, 93, 48, 1, 118)

    private val stringTable: Array<String?>
    private val stringCache: Array<String?>

    init {
      val strings = arrayOfNulls<String>(13)
      val count = unpackStrings("", 6, 31, strings, 0)
      unpackStrings("", 11, 47, strings, count)
      stringTable = strings
      stringCache = arrayOfNulls(13)
    }

    // Packed strings are length-prefixed chunks; the first chunk's length is given by the caller
    private fun unpackStrings(packed: String, firstLength: Int, key: Int, target: Array<String?>, start: Int): Int {
      // Each chunk is XORed per character with key combined with the mask entry at position i
      // modulo 7, and the character after a chunk gives the next chunk's length.
      var count = start
      var length = firstLength
      var index = -1
      while (true) {
        index++
        val chars = packed.substring(index, index + length).toCharArray()
        for (i in chars.indices) {
          chars[i] = (chars[i].code xor (key xor unpackMask[i % 7])).toChar()
        }
        target[count++] = String(chars).intern()
        index += length
        if (index >= packed.length) {
          return count
        }
        length = packed[index].code
      }
    }

    // Resolves an entry of the string table, decrypting it on first use
    private fun decodeString(index: Int, seed: Int, key: Int): String {
      // The slot is index XOR key XOR a constant, cut to 16 bits; each slot is decoded once and
      // then served from stringCache.
      val slot = (index xor key xor 0x631c) and 0xFFFF
      if (stringCache[slot] == null) {
        val chars = stringTable[slot]!!.toCharArray()
        // The first stored character selects a shift from the 256-entry shifts table.
        val shift = shifts[chars[0].code and 0xFF]
        val mixed = seed xor key
        // The even key comes from the low byte and the odd key from the next byte of seed XOR key;
        // each has the shift subtracted and is wrapped back into 0 to 255.
        var evenKey = (mixed and 0xFF) - shift
        if (evenKey < 0) evenKey += 256
        var oddKey = ((mixed and 0xFFFF) ushr 8) - shift
        if (oddKey < 0) oddKey += 256
        // Even and odd positions use separate keys; after each character its key is rotated right
        // by 3 within a byte and XORed with the decoded character.
        for (i in chars.indices) {
          if (i % 2 == 0) {
            chars[i] = (chars[i].code xor evenKey).toChar()
            evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[i].code) and 0xFF
          }
          else {
            chars[i] = (chars[i].code xor oddKey).toChar()
            oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[i].code) and 0xFF
          }
        }
        stringCache[slot] = String(chars).intern()
      }
      return stringCache[slot]!!
    }

    private val shifts = intArrayOf(
      249, 39, 177, 122, 218, 151, 108, 86, 49, 99, 17, 208, 85, 164, 121, 242,
      211, 65, 15, 217, 240, 55, 24, 114, 176, 204, 84, 117, 44, 153, 29, 130,
      115, 116, 126, 89, 64, 94, 13, 70, 169, 194, 71, 25, 127, 19, 186, 183,
      134, 142, 54, 232, 139, 247, 230, 223, 234, 106, 145, 100, 137, 68, 197, 128,
      160, 102, 185, 250, 27, 98, 41, 198, 182, 101, 76, 220, 79, 251, 104, 245,
      69, 34, 254, 11, 162, 184, 74, 191, 21, 82, 243, 5, 47, 110, 231, 119,
      150, 193, 237, 61, 59, 111, 4, 67, 62, 77, 180, 33, 123, 38, 253, 16,
      90, 72, 12, 133, 205, 189, 163, 97, 105, 190, 203, 53, 3, 210, 222, 154,
      215, 8, 168, 196, 28, 135, 225, 178, 18, 157, 58, 171, 91, 219, 88, 238,
      75, 233, 112, 118, 66, 6, 14, 124, 199, 48, 159, 73, 241, 173, 109, 138,
      10, 187, 181, 129, 212, 46, 103, 170, 195, 0, 40, 37, 56, 120, 200, 2,
      246, 229, 63, 216, 9, 175, 107, 57, 236, 1, 125, 92, 26, 80, 202, 206,
      23, 35, 255, 20, 192, 141, 149, 144, 113, 155, 213, 96, 81, 22, 60, 136,
      42, 32, 244, 43, 50, 78, 165, 147, 201, 30, 36, 143, 161, 179, 239, 148,
      156, 152, 248, 167, 52, 252, 93, 131, 140, 146, 158, 87, 221, 188, 132, 224,
      45, 51, 31, 228, 166, 83, 227, 95, 214, 226, 7, 207, 209, 235, 174, 172
    )
  }
}
