package com.Q.I.Q.cache;

import java.util.List;

/** The licences a licence server gave, with the time span of its answer. */
public final class BinaryAsset {
  private final List<LicenseAsset> assets;
  private final long startTimestamp;
  private final long endTimestamp;

  public BinaryAsset(List<LicenseAsset> assets, long startTimestamp, long endTimestamp) {
    this.assets = assets;
    this.startTimestamp = startTimestamp;
    this.endTimestamp = endTimestamp;
  }
}
