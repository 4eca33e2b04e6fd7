package com.jetbrains.internal.security.provider.core.crypto.constraints;

import java.math.BigInteger;

import org.bouncycastle.crypto.constraints.ConstraintUtils;

/** The bits of security that an RSA modulus gives. */
public final class SecurityStrength {
    private SecurityStrength() {
    }

    public static int bitsFor(int keyHigh, int keyMiddle, short keyLow, BigInteger modulus) {
        return ConstraintUtils.bitsOfSecurityFor(modulus);
    }
}
