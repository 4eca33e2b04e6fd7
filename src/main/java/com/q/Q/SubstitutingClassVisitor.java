/*
 * Intercepts the creation of each method's visitor: it asks the superclass for the visitor first,
 * then returns it unchanged when instrumented.q() is true, or wraps it in an a built from subst
 * and instrumented.
 */
package com.q.Q;

import java.lang.reflect.Method;

import q.q.q.q.q.H;
import q.q.q.q.q.X;
import q.q.q.q.q.c;
import q.q.q.q.q.t;

/**
 * Wraps each visited method's visitor in {@link a} unless {@code instrumented.q()} holds.
 */
class SubstitutingClassVisitor extends H {
  final Q outer;

  final v instrumented;
  final Method subst;

  SubstitutingClassVisitor(Q outer, int api, H cv, v instrumented, Method subst) {
    super(api, cv);
    this.outer = outer;
    this.instrumented = instrumented;
    this.subst = subst;
  }

  @Override public c q(int access, String name, String desc, String signature, String[] exceptions) {
    int flag = Q.q();
    // The superclass visitor is obtained before the check, so it is created for every method,
    // whether or not a wrapper is added.
    c oldMV = super.q(access, name, desc, signature, exceptions);

    c result;
    try {
      if (instrumented.q()) {
        result = oldMV;
      } else {
        result = new a(oldMV, subst, instrumented);
      }
    } catch (t e) {
      throw e;
    }

    if (flag != 0) {
      X.q(new X[5]);
    }

    return result;
  }
}
