package com.jetbrains.codeWithMe.certpath;

import java.security.Provider;
import java.security.cert.CertPathBuilder;
import java.security.cert.CertPathBuilderSpi;

/** The path builder of one verification, over the given builder implementation and provider. */
final class PkixCertPathBuilder extends CertPathBuilder {
    private final CertChainVerifier owner;

    PkixCertPathBuilder(CertChainVerifier owner, CertPathBuilderSpi builderSpi, Provider provider, String algorithm) {
        super(builderSpi, provider, algorithm);
        this.owner = owner;
    }
}
