package com.app.plugin.core;

import java.text.MessageFormat;

/** Formats the licensing dialogs' messages with their arguments. */
public final class MessageFormatter {
  private MessageFormatter() {
  }

  public static String format(String pattern, Object... arguments) {
    return arguments.length == 0 ? pattern : MessageFormat.format(pattern, arguments);
  }
}
