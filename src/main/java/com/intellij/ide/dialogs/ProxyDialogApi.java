package com.intellij.ide.dialogs;

import javax.swing.JButton;

/** What the consent flow asks of its dialog: show it, enable its accept button, set its message. */
public interface ProxyDialogApi {
  void showDialog(long seed);

  void setAcceptEnabled(boolean enabled, long seed);

  void setMessage(String value, long seed);

  JButton getOKButton();
}
