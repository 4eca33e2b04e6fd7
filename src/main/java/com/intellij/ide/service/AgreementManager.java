package com.intellij.ide.service;

import com.intellij.ide.agreements.ItemHandle;
import com.intellij.ide.license.AssetOwner;

/** Hands out the account context that the agreement updater reads the licensed values from. */
public class AgreementManager {
  private final AssetOwner owner;
  private final long key;
  private final ItemHandle handle;
  private final boolean registered;
  private final boolean enabled;

  public AgreementManager(AssetOwner owner, long key) {
    this(key, owner, null, false, false);
  }

  public AgreementManager(long key, AssetOwner owner, ItemHandle handle, boolean registered, boolean enabled) {
    this.owner = owner;
    this.key = key;
    this.handle = handle;
    this.registered = registered;
    this.enabled = enabled;
  }

  /** The holder of the licence that these agreements belong to. */
  public AssetOwner resolveOwner(char keyHigh, short keyMid, int keyLow) {
    return owner;
  }
}
