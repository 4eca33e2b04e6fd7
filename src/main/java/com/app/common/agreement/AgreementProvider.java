package com.app.common.agreement;

/** The state of a product's user agreement. */
public interface AgreementProvider {
  boolean isAccepted();
}
