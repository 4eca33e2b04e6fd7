package com.Q.I.Q.cache;

/** The switch map of [LicenseType]: each kind's case. */
final class u {
  static final int[] Q = new int[LicenseType.values().length];

  static {
    Q[LicenseType.TRIAL.ordinal()] = 1;
    Q[LicenseType.FREE.ordinal()] = 2;
    Q[LicenseType.LICENSE.ordinal()] = 3;
  }

  private u() {
  }
}
