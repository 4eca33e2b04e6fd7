package com.jetbrains.codec;

/** Packed bytes in the first of their two encoded forms. */
public class FlaggedBytes extends PackedBytes {
    public FlaggedBytes(char keyHigh, byte[] data, boolean verify, short keyMiddle, int keyLow) {
        super((long) keyHigh << 48 | (long) keyMiddle << 48 >>> 16 | (long) keyLow << 32 >>> 32, data, verify);
    }
}
