package com.intellij.ide.n.Q;

/** The proxy through which a subscription page reaches its environment, session and product. */
public final class J {
  private final com.intellij.ide.n.I.h environment;
  private final Qu session;
  private final com.intellij.ide.n.l owner;

  public J(com.intellij.ide.n.I.h environment, Qu session, com.intellij.ide.n.l owner, long key) {
    this.environment = environment;
    this.session = session;
    this.owner = owner;
  }
}
