package com.jetbrains.ls.responses;

/** The part that every licence-server response has: its outcome. */
public abstract class AbstractResponse {
    private ResponseCode responseCode;

    public ResponseCode getResponseCode() {
        return responseCode;
    }
}
