package com.jetbrains.n.Q;

import com.jetbrains.config.xml.HashAlgorithm;
import com.jetbrains.config.xml.bundled.security.asn1.CodecHandle;
import com.jetbrains.config.xml.bundled.security.crypto.Digest;

/** The digest a licence's signature is checked with. */
public class N<D extends Digest> extends HashAlgorithm<D> {
  public N(D digest, CodecHandle identifier) {
    super(digest, identifier);
  }
}
