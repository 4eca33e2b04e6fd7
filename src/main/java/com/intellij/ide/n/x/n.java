package com.intellij.ide.n.x;

/**
 * A product's licensing session, which the licensing runtime keeps for a session id; its static part is the flag slot
 * that the licence record reads before its steps, unset here.
 */
public abstract class n {
  private static int primary;
  private static int secondary;

  protected n() {
  }

  static int n() {
    return primary;
  }

  static int A() {
    return secondary;
  }
}
