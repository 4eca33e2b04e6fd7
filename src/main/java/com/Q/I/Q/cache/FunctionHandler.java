package com.Q.I.Q.cache;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

/** Answers the calls of a one-argument function made as a proxy; the proxy's own methods are the handler's. */
interface FunctionHandler extends InvocationHandler {
  Object apply(Object argument) throws Throwable;

  @Override
  default Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
    return method.getDeclaringClass() == Object.class ? method.invoke(this, args) : apply(args[0]);
  }
}
