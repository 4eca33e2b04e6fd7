package com.jetbrains.config.xml;

/** A value that a certificate check hands back, with the call-site key it was made under. */
public class CertificateStatus<T> {
    private final T value;
    private final long key;

    public CertificateStatus(T value, long key) {
        this.value = value;
        this.key = key;
    }
}
