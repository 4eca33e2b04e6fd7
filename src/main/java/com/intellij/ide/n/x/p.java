package com.intellij.ide.n.x;

/** The verifier of a signed licence: it holds the licence it is made for; its checks are reached through the hidden tables. */
public final class p {
  private final Object licence;

  p(char keyHigh, Object licence, short keyMiddle, int keyLow) {
    this.licence = licence;
  }
}
