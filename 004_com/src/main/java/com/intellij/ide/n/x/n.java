package com.intellij.ide.n.x;

/** The flag slot that the licence record reads before its steps; unset here. */
final class n {
  private static int primary;
  private static int secondary;

  private n() {
  }

  static int n() {
    return primary;
  }

  static int A() {
    return secondary;
  }
}
