package com.intellij.ide.n.x;

/** Asks an item's properties for the value that its description shows. */
final class nV {
}
