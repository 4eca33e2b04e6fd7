package com.intellij.ide.remote;

/** An agreement item of a registry, keyed by its licence holder. */
interface ItemNode {
}
