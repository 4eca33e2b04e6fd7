package com.licensing.client.core;

import com.product.ide.license.ProductInfo;

import java.util.Date;

/** What the licence client asks for: the product, its number of seats and the dates of its build. */
public interface ClientContext {
  ProductInfo getProduct();

  int getSeatCount();

  Date getStartDate();

  Date getEndDate();
}
