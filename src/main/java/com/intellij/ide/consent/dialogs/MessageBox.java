package com.intellij.ide.consent.dialogs;

import com.intellij.openapi.ui.Messages;

/** Shows one message to the user. */
final class MessageBox {
  private final String message;
  private final long key;

  MessageBox(String message, char keyHigh, short keyMid, int keyLow) {
    this.message = message;
    this.key = (long) keyHigh << 48 | (long) keyMid << 48 >>> 16 | (long) keyLow << 32 >>> 32;
  }

  void show() {
    Messages.showInfoMessage(message, null);
  }
}
