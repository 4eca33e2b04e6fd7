package com.intellij.ide.dialogs;

import com.intellij.ide.license.AssetOwner;
import com.intellij.ide.license.ErrorHandler;
import com.intellij.ide.license.core.Environment;
import com.intellij.ide.remote.AssetIOException;
import com.intellij.ide.remote.Presentation2;
import com.intellij.jbaaccount.model.AgreementContext;
import com.intellij.openapi.diagnostic.Logger;

import java.util.List;

/** The default licence messages of a product: its name stands for every holder, and failures are logged. */
public final class ErrorDialogs implements ErrorHandler {
  private static final Logger LOG = Logger.getInstance(ErrorDialogs.class);
  private final Environment environment;
  private final long key;

  public ErrorDialogs(Environment environment, long key) {
    this.environment = environment;
    this.key = key;
  }

  @Override
  public Presentation2 createPresentation(AssetOwner provider, boolean completion, char keyHigh, short keyMid, int keyLow, boolean restoring) {
    return null;
  }

  @Override
  public boolean checkEnabled(long aid, AssetOwner account, boolean enabled, boolean assume) {
    return enabled;
  }

  @Override
  public void applySetting(AssetOwner owner, boolean occurs, long count, boolean seconds) {
  }

  @Override
  public void closeSession(AssetOwner owner, long count) {
  }

  @Override
  public void handleEvent(AssetOwner owner, long where, AssetIOException hash) {
    LOG.warn(environment.getProductCode(), hash);
  }

  @Override
  public List collectItems(AssetOwner owner, long where, AgreementContext files) {
    return List.of();
  }

  @Override
  public String getDisplayName(AssetOwner key, long id, boolean enabled) {
    return environment.getProductCode();
  }

  @Override
  public String getTitle(AssetOwner key, boolean from, long id) {
    return environment.getProductCode();
  }

  @Override
  public ComponentProvider findProvider(long id) {
    return null;
  }

  @Override
  public String requireText(long code, AssetOwner p) {
    return environment.getProductCode();
  }

  @Override
  public String requireLabel(AssetOwner p, long code) {
    return environment.getProductCode();
  }

  @Override
  public String requireValue(long code, AssetOwner p) {
    return environment.getProductCode();
  }

  @Override
  public String resolveMessage(AssetOwner p, long state, String passed) {
    return passed;
  }

  @Override
  public String formatMessage(char code, String message, short severity, int flags) {
    return message;
  }
}
