package com.intellij.ide.n.x;

/** A node of the items tree a dialog session shows. */
public interface QZ {
}
