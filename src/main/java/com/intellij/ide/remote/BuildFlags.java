package com.intellij.ide.remote;

import com.intellij.ide.license.BuildInfoProvider;
import com.intellij.ide.license.Callback;
import com.intellij.ide.license.ErrorHandler;
import com.intellij.ide.service.AgreementManager;
import kotlinx.coroutines.Deferred;

import java.util.Collection;
import java.util.List;

/** The flag slot that the protocol client reads before its checks, and the base of a licence check. */
abstract class BuildFlags {
  private static int primary;
  private static int secondary;

  private final long key;
  private final LazyResult<Deferred> license;

  BuildFlags(long key, LazyResult<Deferred> license) {
    this.key = key;
    this.license = license;
  }

  static int primary() {
    return primary;
  }

  static int secondary() {
    return secondary;
  }

  protected abstract boolean isCheckEnabled(char keyHigh, short keyMiddle, int keyLow);

  public abstract ErrorHandler getSettings(long key);

  public abstract AgreementManager getStateHolder(long key);

  public abstract String getProductCode(long key);

  public abstract BuildInfoProvider getLicenseStore(long key);

  protected abstract boolean isRestricted(long key);

  public abstract void handleListener(Callback callback, long key);

  protected abstract void resetChecked(long key);

  protected abstract void markChecked(long key);

  /** The licence of this check, computed once. */
  public Deferred getDeferredLicense(long key) {
    return license.get();
  }

  /** The agreement managers of this check: its own. */
  public Collection<AgreementManager> getAgreementManagers(long key) {
    return List.of(getStateHolder(key));
  }

  protected void disposeResources(long key) {
  }
}
