package com.intellij.ide.license.ui.model;

import java.util.List;

/** A status to show in a licence panel: its text, the actions it offers and whether the user may close it. */
public final class StatusData {
  private final String text;
  private final List<ActionItem> actions;
  private final boolean closable;

  public StatusData(String text, List<ActionItem> actions, boolean closable) {
    this.text = text;
    this.actions = actions;
    this.closable = closable;
  }

  public String getText() {
    return text;
  }

  public List<ActionItem> getActions() {
    return actions;
  }

  public boolean isClosable() {
    return closable;
  }
}
