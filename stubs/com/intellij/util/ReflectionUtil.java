// Stand-in for the IDE platform's reflection helper (host code, not served by any registry).
package com.intellij.util;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;

public final class ReflectionUtil {
  private ReflectionUtil() {
  }

  /** An instance of [type] whose calls [handler] answers. */
  public static Object proxy(Class<?> type, InvocationHandler handler) {
    return Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, handler);
  }
}
