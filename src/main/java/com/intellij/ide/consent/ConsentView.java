package com.intellij.ide.consent;

import com.intellij.ide.gdpr.Consent;

import javax.swing.JPanel;

/** The consent the panel asks: its text and its check box, read through the hidden tables. */
final class ConsentView extends JPanel {
  private final Consent consent;

  ConsentView(char keyHigh, short keyMiddle, int keyLow, Consent consent) {
    this.consent = consent;
    setOpaque(false);
  }
}
