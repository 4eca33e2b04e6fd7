package com.intellij.ide.consent;

import javax.swing.JButton;

/** A product's button on the consent panel: only its icon, without a border. */
final class IconButton extends JButton {
  private final ConsentPanel panel;

  IconButton(ConsentPanel panel) {
    this.panel = panel;
    setBorderPainted(false);
    setFocusPainted(false);
  }
}
