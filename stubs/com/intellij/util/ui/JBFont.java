// Stand-in for the IDE platform's scaled font (host code, not served by any registry): the look and feel's label
// font at scale 1.
package com.intellij.util.ui;

import javax.swing.UIManager;
import java.awt.Font;

public class JBFont extends Font {
  private JBFont(Font font) {
    super(font);
  }

  public static JBFont regular() {
    Font font = UIManager.getFont("Label.font");
    return new JBFont(font != null ? font : new Font(Font.DIALOG, Font.PLAIN, 13));
  }

  /** The regular font, bold and larger, for a page's main title. */
  public static JBFont h1() {
    return regular().biggerOn(12f).asBold();
  }

  /** The regular font one point smaller. */
  public static JBFont medium() {
    return regular().biggerOn(-1f);
  }

  public JBFont biggerOn(float size) {
    return new JBFont(deriveFont(getSize2D() + size));
  }

  public JBFont asBold() {
    return new JBFont(deriveFont(BOLD));
  }
}
