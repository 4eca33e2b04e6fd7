package com.Q.I.Q.cache;

/**
 * Makes the function that reads the record of a licence's data: its id, signed data, signature and certificate. The
 * record's layout is reached through the hidden tables, so the function has none to read by here.
 */
enum ProxyHandlers implements FunctionHandler {
  INSTANCE;

  @Override
  public Object apply(Object licenceData) {
    throw new UnsupportedOperationException("The licence record's layout is in the hidden tables");
  }
}
