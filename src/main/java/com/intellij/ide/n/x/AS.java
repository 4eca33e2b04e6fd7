package com.intellij.ide.n.x;

/** The details of an item that carry a licence. */
public interface AS {
}
