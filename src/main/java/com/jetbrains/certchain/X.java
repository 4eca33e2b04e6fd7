package com.jetbrains.certchain;

import com.jetbrains.certificate.CertificateChainValidator;
import com.jetbrains.config.xml.CryptoProvider;

import java.util.Collection;

/** The certificate-chain validator under the name the licence verifier calls it by. */
public class X extends CertificateChainValidator {
  private X(long key, String algorithm) {
    super(CryptoProvider.resolveProvider(key, algorithm));
  }

  /** A validator for certificates signed with the named algorithm. */
  public static X Q(String algorithm, char keyHigh, short keyMiddle, int keyLow) {
    return new X((long) keyHigh << 48 | (long) keyMiddle << 48 >>> 16 | (long) keyLow << 32 >>> 32, algorithm);
  }

  /** Validates the chain of [certificate] against [trusted]; see [validateChain]. */
  public final Object Q(byte[] certificate, Collection trusted, boolean validateCrl, long key) throws Exception {
    return validateChain(certificate, trusted, validateCrl, key);
  }
}
