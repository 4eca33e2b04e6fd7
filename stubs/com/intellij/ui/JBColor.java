// Stand-in for the IDE platform's theme colours (host code, not served by any registry): the light theme's values.
package com.intellij.ui;

import java.awt.Color;

public class JBColor extends Color {
  public static final Color PanelBackground = new Color(0xF7F8FA);
  public static final JBColor PINK = new JBColor(Color.PINK, new Color(0xFF6EB4));

  protected JBColor(int rgb) {
    super(rgb);
  }

  /** The colour of the light theme, which this host draws in. */
  public JBColor(int regularRgb, int darkRgb) {
    super(regularRgb);
  }

  /** The colour of the light theme, which this host draws in. */
  public JBColor(Color regular, Color dark) {
    super(regular.getRGB(), true);
  }

  /** A colour the theme names; this host's theme names none, so the default. */
  public static Color namedColor(String propertyName, Color defaultColor) {
    return defaultColor;
  }

  /** The colour of borders in the light theme. */
  public static Color border() {
    return new Color(0xD1D1D1);
  }

  public static JBColor namedColor(String propertyName, JBColor defaultColor) {
    return defaultColor;
  }

  public static Color background() {
    return Color.WHITE;
  }

  public static Color foreground() {
    return Color.BLACK;
  }
}
