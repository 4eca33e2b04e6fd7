package com.Q.I.Q.cache;

import java.text.DateFormat;
import java.util.Date;

/** Makes a function that formats a date for the user, in the default locale's medium style. */
enum DateFormatHandler implements FunctionHandler {
  INSTANCE;

  @Override
  public Object apply(Object date) {
    return DateFormat.getDateInstance(DateFormat.MEDIUM).format((Date) date);
  }
}
