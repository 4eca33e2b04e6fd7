// Stand-in for the IDE platform's date formatting (host code).
package com.intellij.util.text;

import java.text.DateFormat;
import java.util.Date;

public final class DateFormatUtil {
  private DateFormatUtil() {
  }

  public static String formatDate(Date date) {
    return DateFormat.getDateInstance(DateFormat.SHORT).format(date);
  }
}
