package com.intellij.ide.n.Q.n;

/** A page that is shown. */
public interface c extends A {
}
