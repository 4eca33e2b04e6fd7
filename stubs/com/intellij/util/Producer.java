// Stand-in for the IDE platform's value producer (host code, not served by any registry).
package com.intellij.util;

@FunctionalInterface
public interface Producer<T> {
  T produce();
}
