package com.jetbrains.ls.requests;

/** Asks the licence server for a floating ticket. */
public final class ObtainTicketRequest extends AbstractRequest {
    private final long salt;
    private final String userName;
    private final int count;
    private final int ttl;
    private final boolean preventOverwriting;
    private final String loginValue;
    private final String secondValue;
    private final String thirdValue;
    private final String fourthValue;

    public ObtainTicketRequest(long salt, String userName, int count, int ttl, boolean preventOverwriting, String loginValue,
                               String secondValue, String thirdValue, String fourthValue) {
        this.salt = salt;
        this.userName = userName;
        this.count = count;
        this.ttl = ttl;
        this.preventOverwriting = preventOverwriting;
        this.loginValue = loginValue;
        this.secondValue = secondValue;
        this.thirdValue = thirdValue;
        this.fourthValue = fourthValue;
    }
}
