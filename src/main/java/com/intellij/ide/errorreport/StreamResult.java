package com.intellij.ide.errorreport;

/** A listener's subscription; ending it removes the listener. */
@FunctionalInterface
public interface StreamResult {
  void unsubscribe();
}
