package com.intellij.ide.n.x;

/** What works out a product's licensing session for a session id and disposes of it; its steps are found by hidden ids. */
public class o {
}
