package com.intellij.ide.plugins.newui.list;

/** The flag slots the plug-in list's renderer reads before its steps; they are set through the hidden tables. */
final class NotificationUtil {
  private static volatile int state;
  private static volatile int checkFlag;

  private NotificationUtil() {
  }

  static int getState() {
    return state;
  }

  static void setState(int value) {
    state = value;
  }

  static int getCheckFlag() {
    return checkFlag;
  }
}
