package com.jetbrains.ls.requests;

/** Gives a floating ticket back to the licence server. */
public final class ReleaseTicketRequest extends AbstractRequest {
    private final long salt;
    private final String ticketId;
    private final String userName;
    private final String loginValue;
    private final String secondValue;
    private final String thirdValue;
    private final String fourthValue;

    public ReleaseTicketRequest(long salt, String userName, String ticketId, String loginValue, String secondValue, String thirdValue,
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
