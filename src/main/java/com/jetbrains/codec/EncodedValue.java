package com.jetbrains.codec;

/** An encoded value that can be compared with another and copied into its two encoded forms. */
public abstract class EncodedValue {
    abstract boolean sameBytes(EncodedValue other, long key);

    abstract EncodedValue withFlag(long key);

    abstract EncodedValue withMask(long key);
}
