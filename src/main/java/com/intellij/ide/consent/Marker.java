package com.intellij.ide.consent;

/** A marker of the consent flow's state; the dialogs read the current ones before their steps. */
public interface Marker {
}
