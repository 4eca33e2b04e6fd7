package com.intellij.ide.consent;

import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/** Takes the message shown on the text field away as soon as its text changes. */
final class FieldWatcher implements DocumentListener {
  private final ConsentPanel panel;
  private final JTextField field;

  FieldWatcher(ConsentPanel panel, JTextField field) {
    this.panel = panel;
    this.field = field;
  }

  private void changed() {
    field.setToolTipText(null);
  }

  @Override
  public void insertUpdate(DocumentEvent event) {
    changed();
  }

  @Override
  public void removeUpdate(DocumentEvent event) {
    changed();
  }

  @Override
  public void changedUpdate(DocumentEvent event) {
    changed();
  }
}
