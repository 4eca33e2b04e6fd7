package com.intellij.ide.n.A;

/** A plug-in of a licensed product, as the licensing runtime makes it for a product session. */
public class o {
}
