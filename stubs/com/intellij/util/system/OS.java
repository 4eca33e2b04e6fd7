// Stand-in for the IDE platform's operating-system detection (host code).
package com.intellij.util.system;

import java.util.Locale;

public enum OS {
  Windows, macOS, Linux, Other;

  public static final OS CURRENT = detect(System.getProperty("os.name", ""));

  private static OS detect(String name) {
    String lower = name.toLowerCase(Locale.ROOT);
    if (lower.startsWith("windows")) return Windows;
    if (lower.startsWith("mac")) return macOS;
    if (lower.startsWith("linux")) return Linux;
    return Other;
  }
}
