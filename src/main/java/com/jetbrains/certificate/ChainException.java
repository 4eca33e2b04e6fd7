package com.jetbrains.certificate;

/** Raised by the chain validator when no certificate of the chain leads to a trusted one. */
public class ChainException extends ValidationException {
    public ChainException(CertificateChainValidator validator, String message) {
        super(validator, message);
    }
}
