package com.intellij.ide.consent;

/** A handle on an open consent dialog. */
public interface Handle {
}
