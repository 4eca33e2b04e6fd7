package com.intellij.ide.n.Q.n;

/** What the subscription pages' controller does when the pages are set up, shown, refreshed, opened and closed. */
public interface u {
  void J(long key);

  void O(char keyHigh, short keyMiddle, int keyLow);

  void R(char keyHigh, short keyMiddle, int keyLow);

  void K(long key);

  void C(long key);
}
