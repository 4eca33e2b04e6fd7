package com.intellij.ide.errorreport;

/** A change of a dialog item's state. */
public interface StateChange {
}
