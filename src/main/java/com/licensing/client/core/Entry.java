package com.licensing.client.core;

import com.licensing.common.model.AgreementProvider;

/** A product's licence entry, with the licence that provides it. */
public interface Entry {
  AgreementProvider getProvider();
}
