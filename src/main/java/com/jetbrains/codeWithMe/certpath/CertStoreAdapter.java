package com.jetbrains.codeWithMe.certpath;

import java.security.Provider;
import java.security.cert.CertStore;
import java.security.cert.CertStoreParameters;
import java.security.cert.CertStoreSpi;

/** The certificate store of one verification, over the given store implementation and provider. */
final class CertStoreAdapter extends CertStore {
    private final CertChainVerifier owner;

    CertStoreAdapter(CertChainVerifier owner, CertStoreSpi storeSpi, Provider provider, String type, CertStoreParameters params) {
        super(storeSpi, provider, type, params);
        this.owner = owner;
    }
}
