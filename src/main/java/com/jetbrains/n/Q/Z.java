package com.jetbrains.n.Q;

/** A licence that cannot be read from what the licence server sent. */
public class Z extends Exception {
  public Z(String message) {
    super(message);
  }
}
