package com.intellij.ide.consent;

/** What the consent dialogs are shown in. */
public interface Environment {
}
