package com.json.binding;

/** A licence asset that the account handed out and the client keeps. */
public interface AssetCacheEntry {
}
