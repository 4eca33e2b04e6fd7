package com.intellij.ide.consent.dialogs;

import javax.swing.JDialog;

/** The dialog that asks how the consent flow ends, for a host. */
final class ExitDialog extends JDialog {
  private final long key;
  private final Host host;
  private int exitCode;

  ExitDialog(char keyHigh, short keyMid, int keyLow, Host host) {
    this.key = (long) keyHigh << 48 | (long) keyMid << 48 >>> 16 | (long) keyLow << 32 >>> 32;
    this.host = host;
  }

  /** How the user closed the dialog. */
  int getExitCode() {
    return exitCode;
  }
}
