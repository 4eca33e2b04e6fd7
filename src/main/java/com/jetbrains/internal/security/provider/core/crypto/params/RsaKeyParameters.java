package com.jetbrains.internal.security.provider.core.crypto.params;

import com.jetbrains.internal.security.provider.core.crypto.CipherParameters;

import java.math.BigInteger;

import org.bouncycastle.crypto.params.RSAKeyParameters;

/** An RSA key as its modulus and exponent; Bouncy Castle checks the modulus. */
public class RsaKeyParameters extends RSAKeyParameters implements CipherParameters {
    public RsaKeyParameters(boolean isPrivate, BigInteger modulus, BigInteger exponent) {
        super(isPrivate, modulus, exponent);
    }
}
