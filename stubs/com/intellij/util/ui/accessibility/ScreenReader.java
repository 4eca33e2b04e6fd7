// Stand-in for the IDE platform's screen-reader switch (host code, not served by any registry): no reader on this host.
package com.intellij.util.ui.accessibility;

public final class ScreenReader {
  private ScreenReader() {
  }

  public static boolean isActive() {
    return false;
  }
}
