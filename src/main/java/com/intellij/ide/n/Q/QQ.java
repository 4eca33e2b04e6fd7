package com.intellij.ide.n.Q;

/** A query of the subscription pages' selection. */
public interface QQ {
}
