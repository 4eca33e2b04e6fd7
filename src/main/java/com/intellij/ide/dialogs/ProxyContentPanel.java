package com.intellij.ide.dialogs;

import com.intellij.openapi.Disposable;

import javax.swing.JPanel;

/** The content of the consent dialog for one session; it is disposed with the dialog. */
final class ProxyContentPanel extends JPanel implements Disposable {
  private final long seed;
  private final Session session;
  private final ProxyDialogApi dialog;

  ProxyContentPanel(long seed, Session session, ProxyDialogApi dialog) {
    this.seed = seed;
    this.session = session;
    this.dialog = dialog;
  }

  @Override
  public void dispose() {
    removeAll();
  }
}
