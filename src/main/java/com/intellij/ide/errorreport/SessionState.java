package com.intellij.ide.errorreport;

/** The state of the licence dialog's session that its components follow. */
public interface SessionState {
}
