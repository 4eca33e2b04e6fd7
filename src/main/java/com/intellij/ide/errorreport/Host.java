package com.intellij.ide.errorreport;

/** What holds the licence dialog's session and brings its state to the dialog. */
public interface Host {
  void applyState(char keyHigh, short keyMid, int keyLow);
}
