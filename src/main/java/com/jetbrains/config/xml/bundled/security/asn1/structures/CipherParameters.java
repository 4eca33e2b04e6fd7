package com.jetbrains.config.xml.bundled.security.asn1.structures;

import com.jetbrains.config.xml.bundled.security.asn1.CodecHandle;
import com.jetbrains.config.xml.bundled.security.asn1.KeyMaterial;

/** An algorithm: its identifier and its parameters. */
public final class CipherParameters {
    private final long key;
    private final CodecHandle algorithm;
    private final KeyMaterial parameters;

    public CipherParameters(long key, CodecHandle algorithm, KeyMaterial parameters) {
        this.key = key;
        this.algorithm = algorithm;
        this.parameters = parameters;
    }
}
