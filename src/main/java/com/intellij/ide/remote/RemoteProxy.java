package com.intellij.ide.remote;

import java.util.Iterator;
import java.util.List;

import com.intellij.jbaaccount.model.AgreementContext;
import com.intellij.ide.service.AgreementManager;
import com.intellij.ide.license.AssetOwner;
import com.intellij.ide.license.ErrorHandler;
import com.intellij.ide.dialogs.ComponentProvider;
import com.intellij.ide.dialogs.ErrorDialogs;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

class RemoteProxy implements ErrorHandler {
  final ErrorDialogs defaultMessages;
  final RemoteServiceImpl service;

  RemoteProxy(RemoteServiceImpl service, ErrorDialogs defaultMessages) {
    this.service = service;
    this.defaultMessages = defaultMessages;
  }

  @Override
  public Presentation2 createPresentation(AssetOwner provider, boolean completion, char keyHigh, short keyMid, int keyLow, boolean restoring) {
    // the three key parts packed back into one long
    long key = (long) keyHigh << 48 | (long) keyMid << 48 >>> 16 | (long) keyLow << 32 >>> 32;
    ErrorHandler delegate = findDelegate(provider, completion, key ^ 0x58cd8970aa0L);
    return delegate.createPresentation(provider, completion, keyHigh, keyMid, keyLow, restoring);
  }

  @Override
  public boolean checkEnabled(long aid, AssetOwner account, boolean enabled, boolean assume) {
    ErrorHandler delegate = findDelegate(account, enabled, aid ^ 0x6871efd576e9L);
    return delegate.checkEnabled(aid, account, enabled, assume);
  }

  @Override
  public void applySetting(AssetOwner owner, boolean occurs, long count, boolean seconds) {
    ErrorHandler delegate = findDelegate(owner, occurs, count ^ 0x2bb643e7d034L);
    delegate.applySetting(owner, occurs, count, seconds);
  }

  @Override
  public void closeSession(AssetOwner owner, long count) {
    ErrorHandler delegate = createDelegate(count ^ 0x4b41f3f204c5L, owner);
    delegate.closeSession(owner, count);
  }

  @Override
  public void handleEvent(AssetOwner owner, long where, AssetIOException hash) {
    ErrorHandler delegate = createDelegate(where ^ 0x6f863bc02bf0L, owner);
    delegate.handleEvent(owner, where, hash);
  }

  @Override
  public List collectItems(AssetOwner owner, long where, AgreementContext files) {
    ErrorHandler delegate = createDelegate(where ^ 0x1b6e3ed7ae49L, owner);
    return delegate.collectItems(owner, where, files);
  }

  @Override
  public String getDisplayName(AssetOwner key, long id, boolean enabled) {
    ErrorHandler delegate = createDelegate(id ^ 0x6dcdf488d602L, key);
    return delegate.getDisplayName(key, id, enabled);
  }

  @Override
  public String getTitle(AssetOwner key, boolean from, long id) {
    ErrorHandler delegate = findDelegate(key, from, id ^ 0x46cce6989769L);
    return delegate.getTitle(key, from, id);
  }

  @Override
  public ComponentProvider findProvider(long id) {
    return defaultMessages.findProvider(id);
  }

  @Override
  public @NotNull String requireText(@Nullable long code, @Nullable AssetOwner p) {
    return createDelegate(code ^ 0x16e3d42d68dL, p).requireText(code, p);
  }

  @Override
  public @NotNull String requireLabel(@Nullable AssetOwner p, long code) {
    return createDelegate(code ^ 0x5e6f3ddc270aL, p).requireLabel(p, code);
  }

  @Override
  public @NotNull String requireValue(@Nullable long code, @Nullable AssetOwner p) {
    return createDelegate(code ^ 0x7d019917ef54L, p).requireValue(code, p);
  }

  @Override
  public @NotNull String resolveMessage(@Nullable AssetOwner p, @NotNull long state, @NotNull String passed) {
    if (BuildFlags.primary() != 0) {
      return createDelegate(state ^ 0x3801088cb4f5L, p).resolveMessage(p, state, passed);
    }
    return passed;
  }

  @Override
  public @NotNull String formatMessage(char code, String message, short severity, int flags) {
    return defaultMessages.formatMessage(code, message, severity, flags);
  }

  // Looks for an owner-specific handler, then retries with the wide lookup if only the default was found.
  private ErrorHandler createDelegate(long value, AssetOwner object) {
    long key = value ^ 0x709ec8b520bfL;
    ErrorHandler handler = findDelegate(object, false, key);
    if (BuildFlags.secondary() != 0 || handler != defaultMessages) {
      return handler;
    }
    return findDelegate(object, true, key);
  }

  // Returns the handler of the entry that owns the given owner, or the default handler.
  private ErrorHandler findDelegate(AssetOwner owner, boolean worldwide, long flags) {
    long managersKey = flags ^ 0x2caace7e77e9L;
    long ownerKey = flags ^ 0x7309c03fc4a6L;
    long handlerKey = flags ^ 0x7b22097512c9L;
    long managerKey = flags ^ 0x38299f54396cL;
    if (owner == null) return defaultMessages;
    for (Iterator iterator = service.cache.values().iterator(); iterator.hasNext();) {
      BuildFlags entry = (BuildFlags) iterator.next();
      if (worldwide) {
        for (Object item : entry.getAgreementManagers(managersKey)) {
          AgreementManager agreements = (AgreementManager) item;
          AssetOwner id = agreements.resolveOwner((char) (ownerKey >>> 48), (short) (ownerKey << 16 >>> 48), (int) ownerKey);
          if (owner.equals(id)) {
            return entry.getSettings(handlerKey);
          }
        }
      } else {
        AgreementManager agreements = entry.getStateHolder(managerKey);
        AssetOwner id = agreements.resolveOwner((char) (ownerKey >>> 48), (short) (ownerKey << 16 >>> 48), (int) ownerKey);
        if (owner.equals(id)) {
          return entry.getSettings(handlerKey);
        }
      }
    }
    return defaultMessages;
  }
}
