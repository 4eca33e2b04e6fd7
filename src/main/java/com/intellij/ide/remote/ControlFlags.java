package com.intellij.ide.remote;

/** The flag slot that the machine-id helper reads before its checks. */
final class ControlFlags {
  private static int skipChecks;
  private static int checksEnabled;

  static int skipChecks() {
    return skipChecks;
  }

  static int checksEnabled() {
    return checksEnabled;
  }
}
