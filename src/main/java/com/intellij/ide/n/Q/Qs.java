package com.intellij.ide.n.Q;

import com.intellij.ide.n.O;

/** The flag slot that the subscription panel reads before its steps. */
final class Qs {
  private static O[] current;

  static O[] Q() {
    return current;
  }
}
