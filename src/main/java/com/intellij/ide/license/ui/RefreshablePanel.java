package com.intellij.ide.license.ui;

/** A licence page that can ask for its values again. */
interface RefreshablePanel {
  void refresh(long key);
}
