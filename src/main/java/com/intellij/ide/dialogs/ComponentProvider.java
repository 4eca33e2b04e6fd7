package com.intellij.ide.dialogs;

/** Gives the component that a licence message is shown in. */
public interface ComponentProvider {
}
