package com.intellij.ide.consent;

import com.galmeza.consent.BackAction;
import com.galmeza.consent.TaskStatus;

import javax.swing.JTextField;

/** Gives the text field the focus back when the panel's background action is idle again. */
final class FieldStateListener implements BackAction.StatusObserver {
  private final ConsentPanel panel;
  private final JTextField field;

  FieldStateListener(ConsentPanel panel, JTextField field) {
    this.panel = panel;
    this.field = field;
  }

  @Override
  public void update(TaskStatus status) {
    if (status == TaskStatus.idle()) field.requestFocusInWindow();
  }
}
