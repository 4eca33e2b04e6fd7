package com.jetbrains.certificate;

/** Raised by the chain validator when a certificate chain does not hold. */
public class ValidationException extends Exception {
    private final CertificateChainValidator validator;

    public ValidationException(CertificateChainValidator validator, String message) {
        super(message);
        this.validator = validator;
    }
}
