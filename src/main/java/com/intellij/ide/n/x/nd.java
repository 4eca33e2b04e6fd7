package com.intellij.ide.n.x;

/** An item of a subscription page that carries a date; the date is read through the hidden tables. */
public interface nd {
}
