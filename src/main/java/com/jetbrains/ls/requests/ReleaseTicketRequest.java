package com.jetbrains.ls.requests;

/** Gives a floating ticket back to the licence server. */
public final class ReleaseTicketRequest extends TicketRequest {
    public ReleaseTicketRequest(long salt, String userName, String ticketId, String loginValue, String secondValue,
                                String thirdValue, String fourthValue) {
        super(salt, ticketId, userName, loginValue, secondValue, thirdValue, fourthValue);
    }
}
