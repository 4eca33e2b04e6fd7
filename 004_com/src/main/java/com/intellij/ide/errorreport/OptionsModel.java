package com.intellij.ide.errorreport;

/** The options of the shared-settings page and which of them are chosen. */
public interface OptionsModel {
}
