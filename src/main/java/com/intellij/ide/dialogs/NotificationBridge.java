package com.intellij.ide.dialogs;

import com.intellij.ide.agreement.AgreementService;

/** The flag slot that the confirmation dialog reads before its checks. */
final class NotificationBridge {
  private static AgreementService[] cachedHandles;

  static AgreementService[] getCachedHandles() {
    return cachedHandles;
  }
}
