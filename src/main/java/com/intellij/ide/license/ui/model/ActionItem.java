package com.intellij.ide.license.ui.model;

/** An action offered with a status: its text, and what it does in the panel's context. */
public final class ActionItem {
  private final String text;
  private final Action action;

  public ActionItem(String text, Action action) {
    this.text = text;
    this.action = action;
  }

  public String getText() {
    return text;
  }

  public Action getAction() {
    return action;
  }

  @FunctionalInterface
  public interface Action {
    void perform(Object context);
  }
}
