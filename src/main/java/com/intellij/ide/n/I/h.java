package com.intellij.ide.n.I;

/** The environment a subscription page runs in. */
public interface h {
}
