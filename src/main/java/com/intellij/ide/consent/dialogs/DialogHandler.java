package com.intellij.ide.consent.dialogs;

/** Runs the consent dialogs for a host. */
public interface DialogHandler {
  void execute(Host host, long key);
}
