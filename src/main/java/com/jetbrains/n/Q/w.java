package com.jetbrains.n.Q;

/** A licence server's response whose signature does not hold. */
public class w extends Exception {
  public w(String message) {
    super(message);
  }
}
