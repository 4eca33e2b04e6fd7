// Stand-in for the IDE platform's text icon (host code, not served by any registry): a text painted as an icon.
package com.intellij.ui;

import javax.swing.Icon;
import java.awt.Component;
import java.awt.FontMetrics;
import java.awt.Graphics;

public class TextIcon implements Icon {
  private final String text;
  private final Component component;

  public TextIcon(String text, Component component) {
    this.text = text;
    this.component = component;
  }

  @Override
  public void paintIcon(Component c, Graphics g, int x, int y) {
    g.drawString(text, x, y + metrics().getAscent());
  }

  @Override
  public int getIconWidth() {
    return metrics().stringWidth(text);
  }

  @Override
  public int getIconHeight() {
    return metrics().getHeight();
  }

  private FontMetrics metrics() {
    return component.getFontMetrics(component.getFont());
  }
}
