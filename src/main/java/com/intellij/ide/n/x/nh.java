package com.intellij.ide.n.x;

/** An item of a subscription page that carries a name and properties; both are read through the hidden tables. */
public interface nh {
}
