package com.intellij.ide.n.x;

/** A kind of page that a dialog session shows directly. */
public interface nu extends com.intellij.ide.n.k {
}
