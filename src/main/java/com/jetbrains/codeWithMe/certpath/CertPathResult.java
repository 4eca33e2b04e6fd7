package com.jetbrains.codeWithMe.certpath;

import com.jetbrains.rd.platform.codeWithMe.flags.FlagStore;

import java.security.cert.CertPath;
import java.security.cert.X509Certificate;

/** A validated certificate path and the certificate it was built for. */
public final class CertPathResult {
    private final X509Certificate certificate;
    private final CertPath certPath;

    public CertPathResult(X509Certificate certificate, CertPath certPath) {
        this.certificate = certificate;
        this.certPath = certPath;
    }

    public X509Certificate getCertificate() {
        return certificate;
    }

    public CertPath getCertPath() {
        return certPath;
    }

    /** The flag slot that the verifier reads before its steps, as the flag store holds it. */
    static String[] getFlags() {
        return FlagStore.getFlags();
    }
}
