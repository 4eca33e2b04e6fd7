package com.intellij.ide.license.ui;

/** What a licence page does when its action is taken. */
interface ActionHandler {
  void onAction(long key);
}
