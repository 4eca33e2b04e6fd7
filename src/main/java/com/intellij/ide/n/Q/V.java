package com.intellij.ide.n.Q;

/** The model of the subscription pages that the controller registers its context with. */
public interface V {
}
