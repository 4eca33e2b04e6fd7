package com.intellij.ide.remote;

import com.intellij.ide.agreements.ItemHandle;
import com.intellij.ide.dialogs.ExitResult;
import com.intellij.ide.license.AssetOwner;
import com.intellij.ide.service.AgreementManager;

import java.util.Collection;

/** A registry of the agreement items of one licence check. */
abstract class AbstractRegistry {
  protected final BuildFlags check;
  protected final String name;

  AbstractRegistry(BuildFlags check, String name) {
    this.check = check;
    this.name = name;
  }

  public abstract AssetOwner getLocation(long key);

  public abstract ExitResult getOrCreateGroup(char keyHigh, short keyMid, int keyLow);

  public abstract AssetOwner findNode(long key);

  public abstract Collection getAllItems(long key);

  public abstract AgreementManager createInfo(AssetOwner owner, long key);

  public abstract boolean isRegistered(AssetOwner owner, long key);

  public abstract Collection getChildren(long key, AssetOwner owner);

  public abstract String getLabel(AssetOwner owner, char keyHigh, short keyMid, int keyLow);

  public abstract AgreementManager findOrAddInfo(AssetOwner owner, long key, ItemHandle handle);

  public abstract void clearItems(AssetOwner owner, long key);

  public abstract void scheduleUpdate(char keyHigh, short keyMid, boolean flags, int keyLow);
}
