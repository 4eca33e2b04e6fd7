package com.jetbrains.codec;

/** Turns encoded content of one tag into values of one class. */
public abstract class TypeDecoder {
    final Class<?> type;
    final int tag;

    TypeDecoder(Class<?> type, int tag) {
        this.type = type;
        this.tag = tag;
    }
}
