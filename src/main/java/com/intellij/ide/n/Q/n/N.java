package com.intellij.ide.n.Q.n;

import com.intellij.ide.n.Q.Qc;
import com.intellij.ide.n.Q.Qu;

/** A subscription page: the product, session, environment and context it is made with. */
public abstract class N {
  private final com.intellij.ide.n.l owner;
  private final Qu session;
  private final com.intellij.ide.n.I.h environment;
  private final Qc context;

  protected N(char keyHigh, com.intellij.ide.n.l owner, Qu session, short keyMiddle, int keyLow,
              com.intellij.ide.n.I.h environment, Qc context) {
    this.owner = owner;
    this.session = session;
    this.environment = environment;
    this.context = context;
  }
}
