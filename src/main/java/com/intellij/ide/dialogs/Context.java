package com.intellij.ide.dialogs;

/** Makes the parts that a confirmation dialog shows. */
public interface Context {
}
