package com.intellij.ide.errorreport;

/** A subscription that the page offers: the product and its description. */
final class SubscriptionTip {
  private final String product;
  private final String description;

  SubscriptionTip(String product, String description) {
    this.product = product;
    this.description = description;
  }
}
