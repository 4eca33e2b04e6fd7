package com.intellij.ide.errorreport;

/** The content item of the licence dialog's confirmation page: the chosen action, licence and button state. */
public interface Owner extends ContentItem {
}
