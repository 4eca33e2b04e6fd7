package com.jetbrains.internal.security.provider.core.crypto;

/** What a cipher engine is initialised with. */
public interface CipherParameters {
}
