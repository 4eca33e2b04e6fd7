package com.jetbrains.internal.security.provider.core.crypto.constraints;

import com.jetbrains.internal.security.provider.core.crypto.CipherOperation;
import com.jetbrains.internal.security.provider.core.crypto.params.RsaKeyParameters;
import org.bouncycastle.crypto.CryptoServicePurpose;
import org.bouncycastle.crypto.constraints.DefaultServiceProperties;

/** The name, strength, key and purpose of one use of a cipher engine. */
public class EngineServiceProperties extends DefaultServiceProperties {
    public EngineServiceProperties(String name, int bitsOfSecurity, int keyHigh, RsaKeyParameters key, int keyMiddle,
                                   CipherOperation purpose, short keyLow) {
        super(name, bitsOfSecurity, key, CryptoServicePurpose.valueOf(purpose.name()));
    }
}
