// Stand-in for the IDE platform's screen-reader announcements (host code, not served by any registry): announcing
// needs an active screen reader, and this host has none.
package com.intellij.util.ui.accessibility;

import java.awt.Component;

public final class AccessibleAnnouncerUtil {
  private AccessibleAnnouncerUtil() {
  }

  public static boolean isAnnouncingAvailable() {
    return ScreenReader.isActive();
  }

  public static void announce(Component component, String message, boolean interruptCurrentOutput) {
    if (isAnnouncingAvailable()) {
      component.getAccessibleContext().setAccessibleDescription(message);
    }
  }
}
