package com.intellij.ide.remote;

import com.intellij.ide.dialogs.LicenseState;

/** A session state read back from storage, around the state it was parsed to. */
class RestoredLicenseState extends LicenseState {
  private final LicenseState restored;

  RestoredLicenseState(long key, LicenseState restored) {
    this.restored = restored;
  }
}
