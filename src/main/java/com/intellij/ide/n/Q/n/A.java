package com.intellij.ide.n.Q.n;

/** The page that the controller keeps for one product. */
public interface A {
}
