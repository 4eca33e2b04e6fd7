package com.intellij.Q.n;

/** What loading a subscription page's items gives. */
public interface n {
}
