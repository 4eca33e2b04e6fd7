// Stand-in for the IDE platform's computation (host code).
package com.intellij.openapi.util;

public interface Computable<T> {
  T compute();
}
