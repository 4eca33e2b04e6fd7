package com.jetbrains.codec;

/** The decoder for packed-bytes content. */
final class PackedBytesDecoder extends TypeDecoder {
    PackedBytesDecoder(char keyHigh, Class<?> type, int tag, short keyMiddle, int keyLow) {
        super(type, tag);
    }
}
