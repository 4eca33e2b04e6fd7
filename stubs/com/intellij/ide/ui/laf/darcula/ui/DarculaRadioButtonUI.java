// Stand-in for the IDE platform's radio button look (host code, not served by any registry): the Swing basic radio
// button, whose text starts after its icon and gap.
package com.intellij.ide.ui.laf.darcula.ui;

import javax.swing.AbstractButton;
import javax.swing.Icon;
import javax.swing.UIManager;
import javax.swing.plaf.basic.BasicRadioButtonUI;
import java.awt.Insets;
import java.awt.Rectangle;

public class DarculaRadioButtonUI extends BasicRadioButtonUI {
  public Rectangle getTextRect(AbstractButton button) {
    Insets insets = button.getInsets();
    Icon icon = UIManager.getIcon("RadioButton.icon");
    int iconWidth = icon != null ? icon.getIconWidth() : 0;
    int x = insets.left + iconWidth + button.getIconTextGap();
    return new Rectangle(x, insets.top, Math.max(0, button.getWidth() - x - insets.right),
                         Math.max(0, button.getHeight() - insets.top - insets.bottom));
  }
}
