package com.jetbrains.ls.responses;

/** The part that every licence-server response has: its outcome and the server's message. */
public abstract class AbstractResponse {
    private ResponseCode responseCode;
    private String message;

    public ResponseCode getResponseCode() {
        return responseCode;
    }

    public String getMessage() {
        return message;
    }
}
