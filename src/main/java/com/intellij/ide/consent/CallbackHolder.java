package com.intellij.ide.consent;

import java.util.concurrent.CompletableFuture;

/** Holds the future that a consent question completes. */
final class CallbackHolder {
  private final long key;
  private final CompletableFuture future;

  CallbackHolder(long key, CompletableFuture future) {
    this.key = key;
    this.future = future;
  }
}
