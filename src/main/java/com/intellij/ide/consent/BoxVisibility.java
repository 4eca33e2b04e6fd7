package com.intellij.ide.consent;

import com.galmeza.consent.BackAction;
import com.galmeza.consent.TaskStatus;

import javax.swing.Box;

/** Shows the panel's progress box while its background action runs, and hides it when the action is idle. */
final class BoxVisibility implements BackAction.StatusObserver {
  private final ConsentPanel panel;
  private final Box box;

  BoxVisibility(ConsentPanel panel, Box box) {
    this.panel = panel;
    this.box = box;
  }

  @Override
  public void update(TaskStatus status) {
    box.setVisible(status != TaskStatus.idle());
  }
}
