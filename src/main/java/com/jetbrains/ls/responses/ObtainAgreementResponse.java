package com.jetbrains.ls.responses;

/** The licence server's answer to a request for an agreement text. */
public class ObtainAgreementResponse extends AbstractResponse {
    private String content;

    public String getDocumentHtml() {
        return content;
    }
}
