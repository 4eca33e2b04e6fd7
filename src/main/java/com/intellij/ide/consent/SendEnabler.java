package com.intellij.ide.consent;

import com.galmeza.consent.BackAction;
import com.galmeza.consent.TaskStatus;

import javax.swing.JButton;
import javax.swing.JEditorPane;
import javax.swing.JTextField;

/** Lets the text be sent only while the panel's background action is idle. */
final class SendEnabler implements BackAction.StatusObserver {
  private final ConsentPanel panel;
  private final JEditorPane pane;
  private final JTextField field;
  private final JButton button;

  SendEnabler(ConsentPanel panel, JEditorPane pane, JTextField field, JButton button) {
    this.panel = panel;
    this.pane = pane;
    this.field = field;
    this.button = button;
  }

  @Override
  public void update(TaskStatus status) {
    boolean idle = status == TaskStatus.idle();
    pane.setEnabled(idle);
    field.setEnabled(idle);
    button.setEnabled(idle);
  }
}
