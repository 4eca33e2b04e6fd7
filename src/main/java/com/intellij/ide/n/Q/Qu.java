package com.intellij.ide.n.Q;

/** What holds the subscription panel and gives it the current product. */
public interface Qu {
}
