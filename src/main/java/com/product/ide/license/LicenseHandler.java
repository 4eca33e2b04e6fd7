package com.product.ide.license;

import com.product.core.model.AssetData;
import com.product.ide.license.cache.LicenseException;
import com.Q.I.Q.dialog.UrlProvider;

import java.util.List;

/** The dialogs and texts a product's licensing shows the user. */
public interface LicenseHandler {
  void showErrorDialog(ProductInfo productInfo);

  void showExceptionDialog(ProductInfo productInfo, LicenseException result);

  /** The lines that describe a licence of the product. */
  List<String> collectReport(ProductInfo product, AssetData asset);

  LicenseAction showLicenseDialog(ProductInfo productInfo, boolean leased, boolean paid);

  boolean showConfirmDialog(ProductInfo productInfo, boolean leased, boolean paid);

  void showPurchaseDialog(ProductInfo productInfo, boolean leased, boolean paid);

  String getProductLabel(ProductInfo productInfo, boolean leased);

  String getFormattedText(ProductInfo productInfo, boolean leased);

  UrlProvider getUrls();

  String getTitle(ProductInfo productInfo);

  String getHeadline(ProductInfo productInfo);

  String getFooter(ProductInfo productInfo);

  String getProductUrl(ProductInfo productInfo, String connectionUrl);

  String getText(String productCode);
}
