package com.Q.I.Q.dialog;

/** The web pages the licence dialogs send the user to. */
public interface UrlProvider {
  String getUrlForProduct(String productCode);

  String getDefaultUrl();

  String getPurchaseUrl(String productCode);

  String getRenewUrl();
}
