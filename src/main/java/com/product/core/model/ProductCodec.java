package com.product.core.model;

/** A text of the product, picked by its keys; the texts are in the hidden tables, so none is given here. */
public final class ProductCodec {
  private ProductCodec() {
  }

  public static ProductCodec of(char keyHigh, short keyMiddle, int keyLow) {
    return new ProductCodec();
  }

  public Object text(long key) {
    throw new UnsupportedOperationException("The product's texts are in the hidden tables");
  }
}
