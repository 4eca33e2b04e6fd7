package com.intellij.ide.errorreport;

/** The content item of the licence dialog's navigation: the page shown and the way back. */
public interface EventMarker extends ContentItem {
}
