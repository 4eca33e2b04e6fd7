package com.jetbrains.common.crypto.math.bigint.limbs.impl;

import java.math.BigInteger;

/** Modular arithmetic on limb arrays of equal length. */
public final class LimbMath {
    private LimbMath() {
    }

    /** Writes the inverse of {@code value} modulo {@code modulus} into {@code result}; 0 when there is none. */
    public static int inverse(int[] modulus, int[] value, int[] result) {
        BigInteger m = LimbArrays.toBigInteger(modulus.length, modulus);
        BigInteger v = LimbArrays.toBigInteger(value.length, value);
        if (!isInvertible(modulus, value)) {
            return 0;
        }
        int[] limbs = LimbArrays.toLimbs(32 * result.length, v.modInverse(m), 0L);
        System.arraycopy(limbs, 0, result, 0, result.length);
        return 1;
    }

    public static boolean isInvertible(int[] modulus, int[] value) {
        BigInteger m = LimbArrays.toBigInteger(modulus.length, modulus);
        BigInteger v = LimbArrays.toBigInteger(value.length, value);
        return m.signum() > 0 && v.gcd(m).equals(BigInteger.ONE);
    }
}
