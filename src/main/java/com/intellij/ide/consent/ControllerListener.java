package com.intellij.ide.consent;

/**
 * What the consent panel gives its environment to hear from it; the calls come through the hidden tables.
 */
final class ControllerListener {
  private final ConsentPanel panel;

  ControllerListener(ConsentPanel panel) {
    this.panel = panel;
  }
}
