// Stand-in for the IDE platform's separator with a caption (host code): a line with its caption, centred or at the
// start.
package com.intellij.ui;

import javax.swing.JComponent;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;

public class SeparatorWithText extends JComponent {
  private String caption = "";
  private boolean centered;

  public void setCaption(String caption) {
    this.caption = caption == null ? "" : caption;
    repaint();
  }

  public void setCaptionCentered(boolean centered) {
    this.centered = centered;
    repaint();
  }

  @Override
  public Dimension getPreferredSize() {
    FontMetrics metrics = getFontMetrics(getFont());
    return new Dimension(metrics.stringWidth(caption) + 20, metrics.getHeight());
  }

  @Override
  protected void paintComponent(Graphics g) {
    FontMetrics metrics = g.getFontMetrics();
    int textWidth = metrics.stringWidth(caption);
    int x = centered ? (getWidth() - textWidth) / 2 : 0;
    int y = getHeight() / 2;
    g.drawLine(0, y, Math.max(0, x - 4), y);
    g.drawLine(x + textWidth + 4, y, getWidth(), y);
    g.drawString(caption, x, y + metrics.getAscent() / 2);
  }
}
