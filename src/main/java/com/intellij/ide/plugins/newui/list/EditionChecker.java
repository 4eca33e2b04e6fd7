package com.intellij.ide.plugins.newui.list;

import java.awt.GraphicsEnvironment;

/** What this edition of the IDE offers for licensing. */
public final class EditionChecker {
  /** The edition's own product, listed with the plug-ins it licenses; none until the licensing runtime names it. */
  public static volatile com.licensing.client.core.Product product;

  private EditionChecker() {
  }

  /** Whether the product is the edition's own, which comes with the IDE rather than with a plug-in licence. */
  public static boolean isDefaultType(com.licensing.client.core.Product candidate) {
    return candidate != null && candidate == product;
  }

  /** Whether the activation wizard can be shown: it is a window, so not on a host without a screen. */
  public static boolean isAvailable() {
    return !GraphicsEnvironment.isHeadless();
  }
}
