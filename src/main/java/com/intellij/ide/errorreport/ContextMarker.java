package com.intellij.ide.errorreport;

/** The content item of the licence dialog's setup page. */
public interface ContextMarker extends ContentItem {
}
