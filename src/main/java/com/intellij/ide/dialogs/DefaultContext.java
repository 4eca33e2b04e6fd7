package com.intellij.ide.dialogs;

/** The parts of a confirmation dialog as its session gives them. */
public class DefaultContext implements Context {
  private final Session session;

  public DefaultContext(Session session, long key) {
    this.session = session;
  }
}
