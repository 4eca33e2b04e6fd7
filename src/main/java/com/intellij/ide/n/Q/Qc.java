package com.intellij.ide.n.Q;

/** The context a subscription page is made in. */
public interface Qc {
}
