package com.intellij.ide.n.x;

/** Asks an item's properties for the second value stored under the named product. */
final class nv {
  private final String name;

  nv(String name) {
    this.name = name;
  }
}
