// Stand-in for the IDE platform's link-styled button (host code): a button that runs its listener when pressed.
package com.intellij.ui.components;

import java.awt.event.ActionListener;

import javax.swing.JButton;

public class ActionLink extends JButton {
  public ActionLink(String text, ActionListener listener) {
    super(text);
    addActionListener(listener);
  }
}
