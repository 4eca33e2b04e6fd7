// Stand-in for the IDE platform's processor (host code): takes one value, and says whether to go on.
package com.intellij.util;

public interface Processor<T> {
  boolean process(T t);
}
