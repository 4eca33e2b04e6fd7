package com.jetbrains.ls.responses;

/** A licence as the licence server sends it: its encoded text. */
public class EncodedAsset {
  private final String value;

  public EncodedAsset(String value) {
    this.value = value;
  }

  public String getValue() {
    return value;
  }
}
