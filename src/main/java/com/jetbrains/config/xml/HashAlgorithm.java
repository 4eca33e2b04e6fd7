package com.jetbrains.config.xml;

import com.jetbrains.config.xml.bundled.security.asn1.CodecHandle;
import com.jetbrains.config.xml.bundled.security.crypto.Digest;

/** The digest that a certificate's signature algorithm names, with its identifier; the chain validator is made with one. */
public class HashAlgorithm<D extends Digest> {
    private final D digest;
    private final CodecHandle identifier;

    public HashAlgorithm(D digest, CodecHandle identifier) {
        this.digest = digest;
        this.identifier = identifier;
    }
}
