package com.jetbrains.internal.security.provider.core.crypto.params;

import com.jetbrains.internal.security.provider.core.crypto.CipherParameters;

import java.security.SecureRandom;

/** Cipher parameters together with the randomness to use with them. */
public class RandomizedParameters implements CipherParameters {
    private final CipherParameters parameters;
    private final SecureRandom random;

    public RandomizedParameters(CipherParameters parameters, SecureRandom random) {
        this.parameters = parameters;
        this.random = random;
    }

    public CipherParameters getParameters() {
        return parameters;
    }
}
