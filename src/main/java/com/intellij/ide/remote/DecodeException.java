package com.intellij.ide.remote;

import java.io.IOException;

/** Raised by the JSON reader on a token it does not expect. */
public class DecodeException extends IOException {
    public DecodeException(String message) {
        super(message);
    }
}
