package com.intellij.ide.n.Q.n;

/** The flag slot that the subscription pages read before their steps; unset here. */
final class V {
  private static String[] current;

  private V() {
  }

  static String[] Q() {
    return current;
  }
}
