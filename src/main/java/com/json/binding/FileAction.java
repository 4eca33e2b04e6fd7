package com.json.binding;

import com.plugin.client.account.Handler;
import com.plugin.client.account.VerificationException;
import com.plugin.common.model.AgreementProvider;

/** Gets a licence by a key or label the user gives: checks it, and holds the licence and the plan it belongs to. */
public interface FileAction extends Handler<AgreementProvider> {
  /** The plan a licence is bought under. */
  interface Plan {
    int getId();
  }

  void setLabel(String label);

  String getLabel();

  AgreementProvider getAgreementProvider();

  Plan getPlan();

  void verify() throws VerificationException;
}
