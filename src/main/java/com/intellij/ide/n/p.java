package com.intellij.ide.n;

/** What provides a dialog session's items. */
public interface p {
}
