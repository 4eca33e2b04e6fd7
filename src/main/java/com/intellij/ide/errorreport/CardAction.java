package com.intellij.ide.errorreport;

/** An action that a licence page asks the user to confirm, for the context it acts in. */
public interface CardAction<T> {
}
