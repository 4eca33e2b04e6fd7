package com.intellij.ide.dialogs;

import javax.swing.Icon;
import javax.swing.JLabel;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/** A label with an arrow that runs its action when clicked, as the toggle of a section. */
public class ArrowLabel extends JLabel {
  private final Runnable action;

  public ArrowLabel(String text, Icon icon, Runnable action) {
    super(text, icon, LEADING);
    this.action = action;
    addMouseListener(new MouseAdapter() {
      @Override
      public void mouseClicked(MouseEvent e) {
        doClick();
      }
    });
  }

  public void doClick() {
    action.run();
  }
}
