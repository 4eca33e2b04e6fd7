package com.intellij.ide.n.x;

/** Asks an item's properties for the value stored under the named product. */
final class Qs {
  private final String name;

  Qs(String name, long key) {
    this.name = name;
  }
}
