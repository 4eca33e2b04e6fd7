package com.intellij.ide.license.ui;

import com.intellij.ui.EditorNotificationPanel;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;
import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;

/** The strip that shows a licence panel's status, with the status's actions and an optional close button. */
final class StatusBanner extends EditorNotificationPanel {
  private final JPanel actions = new JPanel(new FlowLayout(FlowLayout.LEADING));

  StatusBanner(JComponent owner, String html, Status status) {
    super(status);
    setText(html);
    actions.setOpaque(false);
    add(actions, BorderLayout.SOUTH);
  }

  void addAction(String text, Runnable action) {
    JButton button = new JButton(text);
    button.addActionListener(e -> action.run());
    actions.add(button);
  }

  void showCloseButton(boolean show) {
    for (Component component : getComponents()) {
      if (component instanceof JButton) {
        component.setVisible(show);
      }
    }
  }
}
