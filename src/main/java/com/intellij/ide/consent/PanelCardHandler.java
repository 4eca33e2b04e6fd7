package com.intellij.ide.consent;

/**
 * What the consent panel gives its card service while the consent is settled; the calls come through the hidden
 * tables.
 */
final class PanelCardHandler {
  private final ConsentPanel panel;

  PanelCardHandler(ConsentPanel panel) {
    this.panel = panel;
  }
}
