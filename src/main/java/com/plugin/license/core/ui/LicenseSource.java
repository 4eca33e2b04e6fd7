package com.plugin.license.core.ui;

import com.plugin.common.model.AgreementProvider;
import com.plugin.license.core.Product;

/** Where the licences come from: the product texts and whether a licence is the one assigned. */
public interface LicenseSource {
    String getText(Product product);

    String getSecondaryText(int keyHigh, Product product, int keyMiddle, short keyLow);

    boolean isAssigned(AgreementProvider agreement);
}
