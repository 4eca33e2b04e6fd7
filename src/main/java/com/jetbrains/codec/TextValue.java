package com.jetbrains.codec;

/** A value that can be shown as text. */
public interface TextValue {
    String toHex(long key) throws IllegalAccessException;
}
