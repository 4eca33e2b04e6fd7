package com.intellij.ide.consent;

import com.intellij.openapi.ui.DialogWrapper;

import javax.swing.JComponent;
import javax.swing.JLabel;

/** Asks one consent question: its text, with the given options. */
final class HandlerDialog extends DialogWrapper {
  private final Environment environment;
  private final DialogOptions options;
  private final long key;
  private final String text;

  HandlerDialog(Environment environment, DialogOptions options, long key, String text) {
    super(true);
    this.environment = environment;
    this.options = options;
    this.key = key;
    this.text = text;
    init();
  }

  @Override
  protected JComponent createCenterPanel() {
    return new JLabel(text);
  }
}
