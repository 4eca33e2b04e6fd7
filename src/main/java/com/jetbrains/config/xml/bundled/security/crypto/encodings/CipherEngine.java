package com.jetbrains.config.xml.bundled.security.crypto.encodings;

import com.jetbrains.codec.bigint.Sentinel;

/** The padded public-key cipher that opens a signature. */
public final class CipherEngine {
    private final long key;
    private final Sentinel engine;

    public CipherEngine(long key, Sentinel engine) {
        this.key = key;
        this.engine = engine;
    }
}
