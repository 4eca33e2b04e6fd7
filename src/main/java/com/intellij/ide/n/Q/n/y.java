package com.intellij.ide.n.Q.n;

/** The entry that a loaded subscription item is paired with. */
public interface y {
}
