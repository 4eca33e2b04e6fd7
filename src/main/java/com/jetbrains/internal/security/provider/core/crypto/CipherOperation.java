package com.jetbrains.internal.security.provider.core.crypto;

/** What a cipher engine is used for; the names match Bouncy Castle's service purposes. */
public enum CipherOperation {
    ENCRYPTION,
    DECRYPTION,
    SIGNING,
    VERIFYING
}
