package com.intellij.ide.n.x;

import java.util.Date;

/**
 * A licence that carries signed data: its texts, verifier, dates and the checks of its kind and validity. The
 * member names are the obfuscated ones the licence record implements.
 */
public interface T {
  String X_2(char keyHigh, short keyMiddle, int keyLow);

  p Q_7(long key);

  String n(long key);

  Date Q_3(long key);

  boolean x(long key);

  boolean Q(boolean flag, long key);

  Date n_3(long key);

  String I_3(long key);

  boolean n(char keyHigh, short keyMiddle, int keyLow);

  boolean o(char keyHigh, short keyMiddle, int keyLow);

  boolean A_3(long key);

  boolean Q(long key);

  boolean X(char keyHigh, short keyMiddle, int keyLow);

  boolean I(long key);

  int Q(char keyHigh, short keyMiddle, int keyLow);

  Date A(long key);
}
