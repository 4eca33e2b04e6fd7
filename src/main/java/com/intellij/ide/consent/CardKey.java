package com.intellij.ide.consent;

/** A card of the consent panel; the panel shows the card under its name. Also the flag slot the panel reads. */
public enum CardKey {
  ;

  private static String[] marker;

  static String[] getMarker() {
    return marker;
  }

  static void setMarker(String[] value) {
    marker = value;
  }
}
