package com.jetbrains.internal.security.provider.core.crypto;

/** Raised when a block does not fit the cipher it is given to. */
public class CipherException extends RuntimeException {
    public CipherException(String message) {
        super(message);
    }
}
