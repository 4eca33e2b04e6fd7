package com.intellij.ide.n;

/** A licence that cannot be read or whose signature does not hold. */
public class K extends Exception {
  public K(long key, String message) {
    super(message);
  }
}
