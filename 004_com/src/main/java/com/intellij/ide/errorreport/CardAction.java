package com.intellij.ide.errorreport;

/** An action that a licence page asks the user to confirm. */
public interface CardAction {
}
