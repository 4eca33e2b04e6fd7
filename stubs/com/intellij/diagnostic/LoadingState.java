// Stand-in for the IDE platform's start-up stages (host code, not served by any registry): this host's application
// is ready as soon as it is made, so every stage has occurred.
package com.intellij.diagnostic;

public enum LoadingState {
  APP_READY;

  public boolean isOccurred() {
    return true;
  }
}
