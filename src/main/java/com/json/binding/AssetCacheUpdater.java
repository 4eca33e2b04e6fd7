package com.json.binding;

import com.plugin.client.account.Handler;

/** Gets licence assets from the account for an asset request, or hands back a kept asset. */
public interface AssetCacheUpdater extends Handler<AssetCacheEntry> {
  void setKey(AssetKey key);

  void setEntry(AssetCacheEntry entry);

  AssetCacheEntry getEntry();

  AssetCacheEntry fetch() throws Exception;
}
