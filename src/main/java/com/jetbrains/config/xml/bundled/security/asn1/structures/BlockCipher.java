package com.jetbrains.config.xml.bundled.security.asn1.structures;

/** A digest with the algorithm that made it, as a signature holds it. */
public final class BlockCipher {
    private final long key;
    private final CipherParameters algorithm;
    private final byte[] digest;

    public BlockCipher(long key, CipherParameters algorithm, byte[] digest) {
        this.key = key;
        this.algorithm = algorithm;
        this.digest = digest;
    }
}
