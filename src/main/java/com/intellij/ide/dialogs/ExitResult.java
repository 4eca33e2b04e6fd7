package com.intellij.ide.dialogs;

/** How the licence dialog's session ends, by which its items are grouped. */
public interface ExitResult {
}
