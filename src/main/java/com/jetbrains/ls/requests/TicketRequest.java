package com.jetbrains.ls.requests;

/** A request about a floating ticket that the licence server has handed out. */
public abstract class TicketRequest extends AbstractRequest {
    private final long salt;
    private final String ticketId;
    private final String userName;
    private final String loginValue;
    private final String secondValue;
    private final String thirdValue;
    private final String fourthValue;

    TicketRequest(long salt, String ticketId, String userName, String loginValue, String secondValue, String thirdValue,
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
