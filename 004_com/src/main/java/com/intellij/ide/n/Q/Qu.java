package com.intellij.ide.n.Q;

/** What holds the subscription panel and gives it the current privacy policy notice. */
public interface Qu {
}
