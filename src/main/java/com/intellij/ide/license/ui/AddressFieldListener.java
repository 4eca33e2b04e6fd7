package com.intellij.ide.license.ui;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/** Brings the licence-server page up to date as its address is typed. */
final class AddressFieldListener implements DocumentListener {
  private final ConnectionPanel panel;

  AddressFieldListener(ConnectionPanel panel) {
    this.panel = panel;
  }

  @Override
  public void insertUpdate(DocumentEvent e) {
    panel.refreshState(0L);
  }

  @Override
  public void removeUpdate(DocumentEvent e) {
    panel.refreshState(0L);
  }

  @Override
  public void changedUpdate(DocumentEvent e) {
    panel.refreshState(0L);
  }
}
