package com.intellij.ide.remote;

import java.util.function.Supplier;

/** A result computed on first use and kept from then on. */
final class LazyResult<T> {
  private Supplier<? extends T> supplier;
  private T value;

  LazyResult(Supplier<? extends T> supplier) {
    this.supplier = supplier;
  }

  synchronized T get() {
    if (supplier != null) {
      value = supplier.get();
      supplier = null;
    }
    return value;
  }
}
