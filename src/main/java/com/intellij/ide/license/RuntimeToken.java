package com.intellij.ide.license;

/** The token slot that the licence rows check after they are built; unset here. */
public final class RuntimeToken {
  private static Object current;

  private RuntimeToken() {
  }

  public static Object current() {
    return current;
  }
}
