// Stand-in for the IDE platform's dark-theme colours (host code).
package com.intellij.ui;

import java.awt.Color;

public final class DarculaColors {
  public static final Color BLUE = new Color(0x589DF6);
  public static final Color RED = new Color(0xFF6767);

  private DarculaColors() {
  }
}
