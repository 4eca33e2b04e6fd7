package com.jetbrains.common.crypto.math.bigint.limbs.impl;

import java.math.BigInteger;

/** Big integers as arrays of 32-bit limbs, least significant limb first. */
public final class LimbArrays {
    private LimbArrays() {
    }

    /** The value in as many limbs as {@code bits} needs; the key is the caller's call-site key. */
    public static int[] toLimbs(int bits, BigInteger value, long key) {
        int[] limbs = allocate(Math.max(1, (bits + 31) / 32));
        for (int i = 0; i < limbs.length; i++) {
            limbs[i] = value.shiftRight(32 * i).intValue();
        }
        return limbs;
    }

    public static int[] allocate(int length) {
        return new int[length];
    }

    /** The non-negative value of the first {@code length} limbs. */
    public static BigInteger toBigInteger(int length, int[] limbs) {
        BigInteger value = BigInteger.ZERO;
        for (int i = length - 1; i >= 0; i--) {
            value = value.shiftLeft(32).or(BigInteger.valueOf(limbs[i] & 0xFFFFFFFFL));
        }
        return value;
    }
}
