package com.intellij.ide.errorreport;

/** A key of the subscription page's properties; its static slot is the flag that the page reads before its steps. */
public final class PropertyKey {
  private static String[] guard;

  static String[] guard() {
    return guard;
  }
}
