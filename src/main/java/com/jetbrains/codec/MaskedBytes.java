package com.jetbrains.codec;

/** Packed bytes in the second of their two encoded forms. */
public class MaskedBytes extends PackedBytes {
    public MaskedBytes(byte[] data, char keyHigh, boolean verify, short keyMiddle, int keyLow) {
        super((long) keyHigh << 48 | (long) keyMiddle << 48 >>> 16 | (long) keyLow << 32 >>> 32, data, verify);
    }
}
