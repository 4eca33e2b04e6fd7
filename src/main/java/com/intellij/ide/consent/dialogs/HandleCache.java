package com.intellij.ide.consent.dialogs;

import com.intellij.ide.consent.Handle;

/** The flag slot that the consent dialogs read before their steps. */
final class HandleCache {
  private static Handle[] cachedHandles;

  static Handle[] getCachedHandles() {
    return cachedHandles;
  }
}
