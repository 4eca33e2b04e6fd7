package com.jetbrains.n.Q.Q.Q.I.X;

import com.jetbrains.certificate.core.crypto.rsa.key.spec.RsaPublicParameters;

import java.math.BigInteger;

/** An RSA key as its modulus and exponent, with the call-site key in three parts. */
public class X extends RsaPublicParameters {
  public X(char keyHigh, boolean isPrivate, short keyMiddle, int keyLow, BigInteger modulus, BigInteger exponent) {
    super(isPrivate, modulus, exponent, (long) keyHigh << 48 | (long) keyMiddle << 48 >>> 16 | (long) keyLow << 32 >>> 32);
  }
}
