// Stand-in for the IDE platform's function (host code).
package com.intellij.util;

public interface Function<Param, Result> {
  Result fun(Param param);
}
