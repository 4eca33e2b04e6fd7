package com.jetbrains.primes;

import java.util.Arrays;

/** Overwrites key material once it is no longer needed. */
public final class ByteZeroizer {
    private ByteZeroizer() {
    }

    public static void fill(byte[] bytes, byte value) {
        Arrays.fill(bytes, value);
    }
}
