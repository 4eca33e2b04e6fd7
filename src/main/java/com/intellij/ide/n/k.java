package com.intellij.ide.n;

/** The kind of a page that a dialog session shows for an item. */
public interface k {
}
