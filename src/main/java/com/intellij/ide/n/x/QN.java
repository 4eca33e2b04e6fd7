package com.intellij.ide.n.x;

/** Asks an item's properties for the flag stored under the given name. */
final class QN {
  private final String name;

  QN(String name) {
    this.name = name;
  }
}
