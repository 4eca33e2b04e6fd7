package com.intellij.ide.n.x;

/** An item of a subscription page that carries a name and a text; both are read through the hidden tables. */
public interface nP {
}
