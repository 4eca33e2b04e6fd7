package com.jetbrains.codeWithMe.certpath;

import java.security.Provider;
import java.security.cert.CertPathValidator;
import java.security.cert.CertPathValidatorSpi;

/** The path validator of one verification, over the given validator implementation and provider. */
final class PkixCertPathValidator extends CertPathValidator {
    private final CertChainVerifier owner;

    PkixCertPathValidator(CertChainVerifier owner, CertPathValidatorSpi validatorSpi, Provider provider, String algorithm) {
        super(validatorSpi, provider, algorithm);
        this.owner = owner;
    }
}
