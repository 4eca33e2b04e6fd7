package com.intellij.ide.dialogs;

/** The control of a confirmation dialog that retries and closes it. */
public class CloseHandler {
}
