package com.jetbrains.n.Q;

import com.jetbrains.config.xml.CertificateStatus;

/** A value handed on to a licence check. */
public class T<V> extends CertificateStatus<V> {
  public T(V value) {
    super(value, 0L);
  }
}
