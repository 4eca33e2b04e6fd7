package com.intellij.ide.consent;

/**
 * What the consent panel gives to hear its own state; the calls come through the hidden tables.
 */
final class PanelStateListener {
  private final ConsentPanel panel;

  PanelStateListener(ConsentPanel panel) {
    this.panel = panel;
  }
}
