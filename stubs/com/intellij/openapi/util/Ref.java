// Stand-in for the IDE platform's mutable reference (host code, not served by any registry).
package com.intellij.openapi.util;

public final class Ref<T> {
  private T value;

  public Ref() {
  }

  public T get() {
    return value;
  }

  public void set(T value) {
    this.value = value;
  }
}
