package com.json.binding;

import com.plugin.license.core.data.LicenseData;

/** A licence that carries signed data: the data and the code of the product it pays for. */
public interface PaidLicenseInfo {
    LicenseData getData();

    String getCode();
}
