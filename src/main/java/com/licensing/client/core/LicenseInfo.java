package com.licensing.client.core;

import com.product.core.model.AssetData;
import com.product.ide.license.ProductInfo;

/** A product's licence as the licence client sends it along: the product and the licence's data. */
public interface LicenseInfo {
  ProductInfo getProduct();

  AssetData getAssetData();
}
