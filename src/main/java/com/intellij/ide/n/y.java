package com.intellij.ide.n;

/** Builds the link that a subscription page opens. */
public interface y {
}
