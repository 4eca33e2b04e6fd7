package com.intellij.ide.n.Q.n;

import com.intellij.ide.n.Q.Qc;

/** A subscription pages' controller, made in a page context. */
public abstract class J {
  private final Qc context;

  protected J(Qc context, long key) {
    this.context = context;
  }
}
