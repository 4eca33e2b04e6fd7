package com.intellij.ide.remote;

import java.io.IOException;

/** A failure to read or write a licence holder's data. */
public class AssetIOException extends IOException {
  public AssetIOException(String message, Throwable cause) {
    super(message, cause);
  }
}
