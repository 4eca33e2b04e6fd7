package com.Q.I.Q.cache;

import com.product.core.model.AssetData;

/** A signed licence: the verifier that answers about it, and the date it is checked for. */
public interface Container extends AssetData {
  LicenseVerifier getVerifier();

  Object getValue();
}
