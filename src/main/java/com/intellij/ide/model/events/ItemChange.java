package com.intellij.ide.model.events;

/** A change of the licence dialog's items. */
public interface ItemChange {
}
