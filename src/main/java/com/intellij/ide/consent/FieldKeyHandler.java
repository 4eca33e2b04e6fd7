package com.intellij.ide.consent;

import javax.swing.JTextField;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/** Enter in the text field moves on to the send button. */
final class FieldKeyHandler extends KeyAdapter {
  private final ConsentPanel panel;
  private final JTextField field;

  FieldKeyHandler(ConsentPanel panel, JTextField field) {
    this.panel = panel;
    this.field = field;
  }

  @Override
  public void keyPressed(KeyEvent event) {
    if (event.getKeyCode() == KeyEvent.VK_ENTER) field.transferFocus();
  }
}
