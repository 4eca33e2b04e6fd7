package com.jetbrains.ls.requests;

/** Asks the licence server to keep a floating ticket. */
public final class ProlongTicketRequest extends AbstractRequest {
    private final long salt;
    private final String ticketId;
    private final String userName;
    private final String loginValue;
    private final String secondValue;
    private final String thirdValue;
    private final String fourthValue;

    public ProlongTicketRequest(long salt, String ticketId, String userName, String loginValue, String secondValue, String thirdValue,
                               String fourthValue) {
        this.salt = salt;
        this.ticketId = ticketId;
        this.userName = userName;
        this.loginValue = loginValue;
        this.secondValue = secondValue;
        this.thirdValue = thirdValue;
        this.fourthValue = fourthValue;
    }
}
