/*
 * Helpers that copy the state of a Swing component onto a remote UI model control: visibility,
 * enabled and focus flags, tooltip, borders turned into margins or titled borders, explicit size
 * constraints, and text with its mnemonic. Each extension either returns the receiver unchanged or
 * returns the control produced by the matching dsl wrapper, so callers chain them one after
 * another. The object keeps no state of its own. The remaining functions inject a synthetic left
 * click into the IDE event queue and decide whether a component sits in a modal or settings-host
 * window.
 */
package com.jetbrains.rdserver.ui.converters.utils

import com.intellij.codeInsight.codeVision.ui.popup.layouter.getCenter
import com.intellij.ide.IdeEventQueue
import com.intellij.openapi.actionSystem.ActionToolbar
import com.intellij.openapi.editor.impl.EditorComponentImpl
import com.intellij.ui.ClickListener
import com.intellij.ui.border.IdeaTitledBorder
import com.intellij.ui.border.NamedBorder
import com.intellij.util.ui.JBInsets
import com.intellij.util.ui.JBUI
import com.intellij.util.ui.UIUtil
import com.jetbrains.ide.model.uiautomation.BeAbstractText
import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.ide.model.uiautomation.BeLabel
import com.jetbrains.ide.model.uiautomation.BeMargin
import com.jetbrains.ide.model.uiautomation.BeRichText
import com.jetbrains.ide.model.uiautomation.BeTitledBorder
import com.jetbrains.ide.model.uiautomation.ControlVisibility
import com.jetbrains.rd.ui.bedsl.dsl.withBorder as withBeBorder
import com.jetbrains.rd.ui.bedsl.dsl.withMargin as withBeMargin
import com.jetbrains.rd.ui.bedsl.dsl.withMaxSize as withBeMaxSize
import com.jetbrains.rd.ui.bedsl.dsl.withMinSize as withBeMinSize
import com.jetbrains.rd.ui.bedsl.dsl.withPreferredSize as withBePreferredSize
import com.jetbrains.rd.ui.bedsl.dsl.util.BeMarginsBuilder
import com.jetbrains.rd.ui.bedsl.util.BeUtil
import com.jetbrains.rdserver.toRichText
import com.jetbrains.rdserver.options.BackendRemoteSettingsHost
import com.jetbrains.rdserver.ui.converters.BeConversionContext
import org.jetbrains.annotations.Nls
import java.awt.Color
import java.awt.Component
import java.awt.Dialog
import java.awt.Dimension
import java.awt.Insets
import java.awt.Point
import java.awt.Rectangle
import java.awt.Window
import java.awt.event.InputEvent
import java.awt.event.MouseEvent
import javax.swing.JComponent
import javax.swing.JTree
import javax.swing.RootPaneContainer
import javax.swing.SwingUtilities
import javax.swing.plaf.UIResource

internal object ComponentConverterUtil {
    /**
     * Copies visibility, enabled, focusable and tooltip from the component. invisibleState picks
     * which hidden state is reported when the component is not visible.
     */
    fun BeControl.initDefaultProperties(component: JComponent, invisibleState: ControlVisibility = ControlVisibility.Hidden) {
        visible.set(component.getControlVisibility(invisibleState))
        enabled.set(component.isEnabled)
        focusable.set(component.isFocusable)
        tooltip.set(component.toolTipText)
    }

    fun Component.getControlVisibility(invisibleState: ControlVisibility = ControlVisibility.Hidden): ControlVisibility {
        // Reads only the component's own visible flag, so a visible child of a hidden parent still
        // reports Visible.
        if (!isVisible) return invisibleState
        return ControlVisibility.Visible
    }

    fun Insets.isEmpty() =
            left == 0 && top == 0 && right == 0 && bottom == 0

    fun BeControl.withMargin(insets: Insets): BeControl {
        // All-zero insets return the receiver itself, with no margin wrapper added.
        if (insets.isEmpty()) return this

        // JBInsets hold values already scaled for the screen, so each side is descaled. Plain
        // Insets are passed through as they are.
        val margin = if (insets is JBInsets) {
            BeMarginsBuilder.margin(
                left = BeUtil.descale(insets.left),
                top = BeUtil.descale(insets.top),
                right = BeUtil.descale(insets.right),
                bottom = BeUtil.descale(insets.bottom)
            )
        } else {
            BeMarginsBuilder.margin(
                left = insets.left,
                top = insets.top,
                right = insets.right,
                bottom = insets.bottom
            )
        }

        return withBeMargin(margin)
    }

    /**
     * Unlike withMargin, no descaling happens here, even for JBInsets.
     */
    fun Insets.toBeMargin(): BeMargin =
            BeMarginsBuilder.margin(left, top, right, bottom)

    fun String.toBeLabel(): BeLabel = BeLabel(false).also { it.text.set(this) }

    /**
     * Toolbars and editor components never get a border. Trees skip it only inside a scroll pane
     * context. Hidden components skip it only in a tree grid context.
     */
    private fun Component.doNotConvertBorder(conversionContext: BeConversionContext): Boolean {
        if (this is ActionToolbar) return true
        if (this is EditorComponentImpl) return true
        if (this is JTree) return conversionContext == BeConversionContext.SCROLL_PANE
        if (!isVisible && conversionContext == BeConversionContext.TREE_GRID) return true
        return false
    }

    fun BeControl.withBorder(component: JComponent, conversionContext: BeConversionContext): BeControl {
        if (component.doNotConvertBorder(conversionContext)) return this

        // A component without a border leaves the control unchanged.
        val border = component.border ?: return this

        // A titled border keeps its title, its left inside inset and its outside insets as a
        // margin. Status bar widget borders, matched by name, add nothing. Every other border
        // becomes a margin built from its insets for this component.
        when (border) {
            is IdeaTitledBorder ->
                return withBeBorder(BeTitledBorder(
                    border.title,
                    border.insideInsets.left,
                    border.outsideInsets.toBeMargin()))
            is NamedBorder ->
                if (border.name == JBUI.CurrentTheme.StatusBar.Widget.borderName()
                   || border.name == JBUI.CurrentTheme.StatusBar.Widget.iconBorderName()) {
                    // do nothing here
                } else {
                    return withMargin(border.getBorderInsets(component))
                }

            else -> return withMargin(border.getBorderInsets(component))
        }

        return this
    }

    /**
     * Only popup and tree grid contexts carry size constraints over; every other context returns
     * the control untouched.
     */
    private fun BeConversionContext.shouldConvertSizeConstraints(): Boolean {
        return when (this) {
            BeConversionContext.POPUP -> true
            BeConversionContext.TREE_GRID -> true
            else -> false
        }
    }
    fun BeControl.withSizeConstraints(component: JComponent, conversionContext: BeConversionContext): BeControl {
        if (!conversionContext.shouldConvertSizeConstraints()) return this

        var result = this

        // Each size is applied only if it was explicitly set and both dimensions are positive. For
        // example, a preferred size of 0x30 is skipped. They are applied in the order preferred,
        // maximum, minimum, each wrapping the previous result.
        if (component.isPreferredSizeSet && component.preferredSize.isNotEmpty()) {
            result = result.withBePreferredSize(component.preferredSize.width, component.preferredSize.height)
        }
        if (component.isMaximumSizeSet && component.maximumSize.isNotEmpty()) {
            result = result.withBeMaxSize(component.maximumSize.width, component.maximumSize.height)
        }
        if (component.isMinimumSizeSet && component.minimumSize.isNotEmpty()) {
            result = result.withBeMinSize(component.minimumSize.width, component.minimumSize.height)
        }
        return result
    }

    private fun Dimension.isNotEmpty(): Boolean =
            width > 0 && height > 0

    /**
     * Rich text gets the foreground only when it is not a UIResource theme default. Labels get
     * plain text. Other text kinds receive nothing, although the mnemonic index is still stored on
     * them.
     */
    internal fun BeAbstractText.setTextFrom(@Nls text: String?, currentForeground: Color? = null, mnemonicIndex: Int = -1) {
        val realText = processMnemonic(text, mnemonicIndex)

        if (this is BeRichText) {
            val foreground = currentForeground.getCustomForeground()
            this.text.set(realText.toRichText(foreground))
        } else if (this is BeLabel) {
            this.text.set(realText)
        }
    }

    /**
     * Stores the mnemonic position as the shortcut index and returns the text to display.
     * Text starting with [mnemonicSkipPrefix] is returned unchanged.
     */
    private fun BeAbstractText.processMnemonic(@Nls text: String?, mnemonicIndex: Int): String {
        val realText = text ?: ""
        if (realText.startsWith(mnemonicSkipPrefix, ignoreCase = true)) {
            return realText
        }

        // A negative mnemonicIndex means the index is derived from the marker in the text and that
        // marker is stripped. Otherwise the caller's index and text are used as given; for
        // example, index 2 with "Open" stores 2 and returns "Open".
        val mIndex = when {
            (mnemonicIndex < 0) -> UIUtil.getDisplayMnemonicIndex(realText)
            else -> mnemonicIndex
        }
        val processedText = when {
            (mnemonicIndex < 0) -> UIUtil.removeMnemonic(realText)
            else -> realText
        }

        shortcutIndex.set(mIndex)

        return processedText
    }

    internal fun Color?.getCustomForeground(): Color? =
        when (this) {
            is UIResource -> null
            else -> this
        }

    /**
     * Prefers a non-empty controlId, then the string form of dataId, and falls back to an empty
     * string when neither is present.
     */
    internal fun BeControl.getControlOrDataId(): String {
        val id = controlId.value
        if (id.isNotEmpty()) return id
        return dataId.valueOrNull?.toString() ?: ""
    }

    internal fun JComponent.sendSyntheticClick(clickCount: Int, bounds: Rectangle?) {
        // Without bounds, the click lands at the component's origin (0,0); with bounds, it lands
        // at the center of that rectangle, in component coordinates.
        val center = bounds?.getCenter() ?: Point()
        // Builds a single left-button press with the given click count, stamped with the current
        // time and not flagged as a popup trigger.
        val syntheticClickEvent = ClickListener.SyntheticClickEvent(this,
            System.currentTimeMillis(),
            InputEvent.BUTTON1_DOWN_MASK,
            center.x,
            center.y,
            clickCount,
            false,
            MouseEvent.BUTTON1)

        IdeEventQueue.getInstance().dispatchEvent(syntheticClickEvent)
    }

    /**
     * A null component or one with no window ancestor yields false.
     */
    internal fun isComponentInModalWindowLikeContext(component: Component?): Boolean {
        val window = component?.let { SwingUtilities.getWindowAncestor(it) } ?: return false

        // A modal dialog anywhere in the window's owner chain counts as modal.
        if (isWindowOrItsAncestorModal(window)) return true // true native modal

        // otherwise, check explicit custom marking
        if (window !is RootPaneContainer) return false

        // Only windows with a root pane can carry the settings-host marker, and it must be exactly
        // Boolean true.
        return window.rootPane?.getClientProperty(BackendRemoteSettingsHost.SETTINGS_HOST_WINDOW_KEY) == true
    }

    internal fun isWindowOrItsAncestorModal(window: Window): Boolean {
        if (window is Dialog && window.isModal) return true
        // Walks up the owner chain recursively and ends with false at the first window that has no
        // owner.
        return window.owner?.let { isWindowOrItsAncestorModal(it) } ?: false
    }
}
