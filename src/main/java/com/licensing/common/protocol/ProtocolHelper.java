package com.licensing.common.protocol;

import java.util.Date;

/** The licence protocol's forms of values. */
public final class ProtocolHelper {
  private ProtocolHelper() {
  }

  /** A date as the protocol's time stamp: its milliseconds. */
  public static long toTimestamp(char keyHigh, Date date, short keyMiddle, int keyLow) {
    return date.getTime();
  }
}
