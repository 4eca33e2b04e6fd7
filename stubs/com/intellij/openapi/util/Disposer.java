// Stand-in for the IDE platform's disposal helpers (host code, not served by any registry): a disposable is disposed
// once, when asked; no parent-child tree is kept.
package com.intellij.openapi.util;

import com.intellij.openapi.Disposable;

public final class Disposer {
  private Disposer() {
  }

  public static Disposable newDisposable() {
    return () -> {
    };
  }

  public static void dispose(Disposable disposable) {
    disposable.dispose();
  }
}
