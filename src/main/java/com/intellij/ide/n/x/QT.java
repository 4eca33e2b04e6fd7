package com.intellij.ide.n.x;

/** The tree of a dialog session's items. */
public interface QT {
}
