package com.intellij.ide.plugins.newui.list;

import java.awt.GraphicsEnvironment;

/** What this edition of the IDE offers for licensing. */
public final class EditionChecker {
  private EditionChecker() {
  }

  /** Whether the activation wizard can be shown: it is a window, so not on a host without a screen. */
  public static boolean isAvailable() {
    return !GraphicsEnvironment.isHeadless();
  }
}
