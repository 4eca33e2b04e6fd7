package com.intellij.ide.license.core;

/** The product that the licence messages are shown for. */
public final class Environment {
  private final String productCode;
  private final long key;

  public Environment(String productCode, long key) {
    this.productCode = productCode;
    this.key = key;
  }

  public String getProductCode() {
    return productCode;
  }
}
