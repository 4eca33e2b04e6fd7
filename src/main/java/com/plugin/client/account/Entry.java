package com.plugin.client.account;

import com.plugin.common.model.AgreementProvider;

/** A product's licence entry in the account, with the licence that provides it. */
public interface Entry {
  AgreementProvider getProvider();
}
