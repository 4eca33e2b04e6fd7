package com.intellij.ide.consent;

import com.galmeza.consent.BackAction;
import com.galmeza.consent.TaskStatus;
import com.intellij.ui.components.ActionLink;

/** Shows the panel's link while its background action runs, and hides it when the action is idle. */
final class LinkVisibility implements BackAction.StatusObserver {
  private final ConsentPanel panel;
  private final ActionLink link;

  LinkVisibility(ConsentPanel panel, ActionLink link) {
    this.panel = panel;
    this.link = link;
  }

  @Override
  public void update(TaskStatus status) {
    link.setVisible(status != TaskStatus.idle());
  }
}
