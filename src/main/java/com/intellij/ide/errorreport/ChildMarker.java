package com.intellij.ide.errorreport;

/** The content item of the licence dialog's licence-server page. */
public interface ChildMarker extends ContentItem {
  /** Starts connecting to the licence server that the page names. */
  void start();
}
