package com.intellij.ide.errorreport;

/** The status a remote component shows; it also holds the flag slot that the components read before their steps. */
public final class ComponentStatus {
  private static String[] flags;

  private ComponentStatus() {
  }

  static String[] flags() {
    return flags;
  }
}
