package com.product.core.model;

import java.util.Date;

/** A licence a user holds for a product, as the licence dialogs report it. */
public interface AssetData {
  String getName();

  Date getStartDate();

  boolean isExpired();

  boolean isTrial();

  boolean isSubscribed();
}
