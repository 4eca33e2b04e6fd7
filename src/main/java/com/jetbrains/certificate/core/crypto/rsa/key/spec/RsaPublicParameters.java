package com.jetbrains.certificate.core.crypto.rsa.key.spec;

import java.math.BigInteger;

/** An RSA key as its modulus and exponent, as the chain validator builds it from an issuer's key. */
public class RsaPublicParameters {
    private final boolean isPrivate;
    private final BigInteger modulus;
    private final BigInteger exponent;

    public RsaPublicParameters(boolean isPrivate, BigInteger modulus, BigInteger exponent, long key) {
        this.isPrivate = isPrivate;
        this.modulus = modulus;
        this.exponent = exponent;
    }
}
