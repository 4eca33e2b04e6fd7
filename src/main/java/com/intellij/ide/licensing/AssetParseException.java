package com.intellij.ide.licensing;

/** A licence request that came back refused or unreadable: a title, and the server's message when it gave one. */
public class AssetParseException extends Exception {
    private final String detailMessage;

    public AssetParseException(long key, String title, String message) {
        super(title);
        this.detailMessage = message;
    }
}
