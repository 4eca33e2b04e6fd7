package com.jetbrains.rdserver.ui.converters

import com.intellij.ui.border.IdeaTitledBorder
import com.intellij.ui.border.NamedBorder
import com.intellij.util.ui.JBUI
import com.jetbrains.ide.model.uiautomation.BeBorderedControl
import com.jetbrains.ide.model.uiautomation.BeLabel
import com.jetbrains.ide.model.uiautomation.BeMargin
import com.jetbrains.ide.model.uiautomation.BeTitledBorder
import com.jetbrains.ide.model.uiautomation.ControlVisibility
import com.jetbrains.rdserver.ui.converters.utils.ComponentConverterUtil.getControlVisibility
import com.jetbrains.rdserver.ui.converters.utils.ComponentConverterUtil.setTextFrom
import com.jetbrains.rdserver.ui.converters.utils.ComponentConverterUtil.withBorder
import com.jetbrains.rdserver.ui.converters.utils.ComponentConverterUtil.withMargin
import org.junit.jupiter.api.Test
import java.awt.Insets
import javax.swing.JPanel
import javax.swing.border.EmptyBorder
import kotlin.test.assertEquals
import kotlin.test.assertSame

class ComponentConverterUtilTest {
  @Test
  fun `a component's borders, margins, visibility and mnemonics go to its control by the converters' rules`() {
    val panel = JPanel()
    val label = BeLabel()
    assertSame(label, label.withMargin(Insets(0, 0, 0, 0)), "no margin for empty insets")
    assertEquals(BeMargin(1, 2, 3, 4), BeLabel().withMargin(Insets(1, 2, 3, 4)).margin)

    panel.border = IdeaTitledBorder("General", 7, Insets(5, 6, 7, 8))
    val titled = (BeLabel().withBorder(panel, BeConversionContext.DEFAULT) as BeBorderedControl).border as BeTitledBorder
    assertEquals("General" to 7, titled.title to titled.titleIndent)
    assertEquals(BeMargin(5, 6, 7, 8), titled.outsideMargin)

    panel.border = NamedBorder(JBUI.CurrentTheme.StatusBar.Widget.borderName(), Insets(1, 1, 1, 1))
    assertSame(label, label.withBorder(panel, BeConversionContext.DEFAULT), "a status bar widget's border is not converted")
    panel.border = EmptyBorder(2, 2, 2, 2)
    assertEquals(BeMargin(2, 2, 2, 2), BeLabel().withBorder(panel, BeConversionContext.DEFAULT).margin)

    panel.isVisible = false
    assertEquals(ControlVisibility.Collapsed, panel.getControlVisibility(ControlVisibility.Collapsed))

    val text = BeLabel()
    text.setTextFrom("&Open")
    assertEquals("Open" to 0, text.text.value to text.shortcutIndex.value, "the marker goes when the index comes from the text")
    text.setTextFrom("Save & Exit", mnemonicIndex = 0)
    assertEquals("Save & Exit" to 0, text.text.value to text.shortcutIndex.value, "a given index leaves the text as it is")
    text.setTextFrom("<html>&amp; more</html>")
    assertEquals("<html>&amp; more</html>" to 0, text.text.value to text.shortcutIndex.value)
  }
}
