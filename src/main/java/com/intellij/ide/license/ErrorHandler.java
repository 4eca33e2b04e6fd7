package com.intellij.ide.license;

import com.intellij.ide.dialogs.ComponentProvider;
import com.intellij.ide.remote.AssetIOException;
import com.intellij.ide.remote.Presentation2;
import com.intellij.jbaaccount.model.AgreementContext;

import java.util.List;

/** What the licence pages report their failures to. */
public interface ErrorHandler {
  Presentation2 createPresentation(AssetOwner provider, boolean completion, char keyHigh, short keyMid, int keyLow, boolean restoring);

  boolean checkEnabled(long aid, AssetOwner account, boolean enabled, boolean assume);

  void applySetting(AssetOwner owner, boolean occurs, long count, boolean seconds);

  void closeSession(AssetOwner owner, long count);

  void handleEvent(AssetOwner owner, long where, AssetIOException hash);

  List collectItems(AssetOwner owner, long where, AgreementContext files);

  String getDisplayName(AssetOwner key, long id, boolean enabled);

  String getTitle(AssetOwner key, boolean from, long id);

  ComponentProvider findProvider(long id);

  String requireText(long code, AssetOwner p);

  String requireLabel(AssetOwner p, long code);

  String requireValue(long code, AssetOwner p);

  String resolveMessage(AssetOwner p, long state, String passed);

  String formatMessage(char code, String message, short severity, int flags);
}
