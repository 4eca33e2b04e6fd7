package com.intellij.ide.n.Q.n;

/** A subscription page that loads its items when asked. */
public interface G {
  void p();
}
