package com.licensing.common.model;

import java.util.Date;

/** A product's licence as the plug-in list shows it: whether it holds, and until when. */
public interface AgreementProvider {
  boolean isValid();

  Date getExpiryDate();
}
