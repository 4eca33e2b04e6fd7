package com.intellij.ide.model.dialogs;

/** The state of the licence dialog that its items follow. */
public interface DialogState {
}
