package com.intellij.ide.license.core;

/** A licensed product item that a licence check covers. */
public interface Item {
}
