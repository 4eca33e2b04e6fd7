package com.Q.I.Q.dialog;

import java.awt.Frame;

import javax.swing.Icon;
import javax.swing.JOptionPane;

/** A message with a choice of options; its exit code is the option chosen, or -1 when it was closed. */
final class OptionDialog {
  private final Frame owner;
  private final String message;
  private final String title;
  private final String[] options;
  private final int defaultOption;
  private final Icon icon;
  private int exitCode = -1;

  OptionDialog(Frame owner, String message, String title, String[] options, int defaultOption, Icon icon) {
    this.owner = owner;
    this.message = message;
    this.title = title;
    this.options = options;
    this.defaultOption = defaultOption;
    this.icon = icon;
  }

  void show() {
    exitCode = JOptionPane.showOptionDialog(owner, message, title, JOptionPane.DEFAULT_OPTION, JOptionPane.ERROR_MESSAGE, icon,
                                            options, options[defaultOption]);
  }

  int getExitCode() {
    return exitCode;
  }
}
