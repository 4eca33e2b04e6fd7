package com.intellij.ide.dialogs;

import com.intellij.ide.consent.Marker;

/** The flag slot that the consent dialog reads before its steps. */
final class Markers {
  private static Marker[] current;

  static Marker[] current() {
    return current;
  }
}
