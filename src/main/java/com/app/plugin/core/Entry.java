package com.app.plugin.core;

import com.app.common.agreement.AgreementProvider;

/** A product's licence entry, with the agreement it comes under. */
public interface Entry {
  AgreementProvider getAgreement();
}
