package com.intellij.ide.errorreport;

/** A dialog item that offers an action. */
public interface ActionItem {
}
