package com.intellij.ide.consent;

/** The options that a consent question is asked with. */
public interface DialogOptions {
}
