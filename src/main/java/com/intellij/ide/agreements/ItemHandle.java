package com.intellij.ide.agreements;

/** A handle on one agreement item of a registry. */
public interface ItemHandle {
}
