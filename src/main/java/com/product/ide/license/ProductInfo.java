package com.product.ide.license;

/** A product the licence dialogs are about: its code and its name. */
public interface ProductInfo {
  String getCode();

  String getName();
}
