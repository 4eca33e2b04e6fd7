package com.Q.I.Q.cache;

import java.io.IOException;

/** Raised by the JSON binder on a token it does not expect. */
public class ParseException extends IOException {
  public ParseException(String message) {
    super(message);
  }
}
