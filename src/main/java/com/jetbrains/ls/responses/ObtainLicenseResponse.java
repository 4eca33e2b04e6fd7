package com.jetbrains.ls.responses;

import java.util.List;

/** The licence server's answer to a request for a licence. */
public class ObtainLicenseResponse extends AbstractResponse {
    private List<EncodedAsset> assets;

    /** The licences the server gave. */
    public List<EncodedAsset> getAssets() {
        return assets;
    }
}
