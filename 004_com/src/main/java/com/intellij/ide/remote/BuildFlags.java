package com.intellij.ide.remote;

/** The flag slot that the protocol client reads before its checks. */
final class BuildFlags {
  private static int primary;
  private static int secondary;

  static int primary() {
    return primary;
  }

  static int secondary() {
    return secondary;
  }
}
