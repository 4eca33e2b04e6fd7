package com.intellij.ide.consent.widgets;

import com.intellij.ide.consent.Environment;

import javax.swing.JPanel;

/** The status line at the foot of the consent panel, for the environment the dialogs are shown in. */
public final class StatusPanel extends JPanel {
  private final Environment environment;

  public StatusPanel(long key, Environment environment) {
    this.environment = environment;
  }
}
