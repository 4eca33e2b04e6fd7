package com.Q.I.Q.cache;

import com.product.core.model.AssetData;

/** A licence whose report leaves its start date out. */
public interface Flaggable extends AssetData {
}
