package com.intellij.Q.n;

/** The base of the licences that carry signed data. */
public abstract class I {
  protected I() {
  }
}
