package com.intellij.ide.n.x;

/** Asks a licence's verifier for the expiry of the named product. */
final class Qx {
  private final String name;

  Qx(long key, String name) {
    this.name = name;
  }
}
