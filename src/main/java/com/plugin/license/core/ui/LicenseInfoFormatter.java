package com.plugin.license.core.ui;

import com.plugin.common.model.AgreementProvider;
import com.plugin.license.core.Product;

/** The texts of a licence row: product, kind, licensee, dates, value, note and hint. */
public interface LicenseInfoFormatter {
    String getText(Product product);

    String getSecondaryText(int keyHigh, int keyMiddle, short keyLow, Product product);

    String getTitle(long key, AgreementProvider agreement);

    String getLabel(int keyHigh, AgreementProvider agreement, int keyMiddle, short keyLow);

    String getDate(int keyHigh, int keyMiddle, AgreementProvider agreement, short keyLow);

    String getValue(AgreementProvider agreement);

    String getSuffix(AgreementProvider agreement, long key);

    String getHint(long key, AgreementProvider hintProvider, Product hintType);
}
