package com.jetbrains.internal.security.provider.core.crypto;

import com.jetbrains.internal.security.provider.core.crypto.constraints.EngineServiceProperties;
import org.bouncycastle.crypto.CryptoServicesRegistrar;

/** Checks a cipher's use against the constraints registered with Bouncy Castle. */
public final class CipherRunner {
    private CipherRunner() {
    }

    public static void checkConstraints(EngineServiceProperties properties) {
        CryptoServicesRegistrar.checkConstraints(properties);
    }
}
