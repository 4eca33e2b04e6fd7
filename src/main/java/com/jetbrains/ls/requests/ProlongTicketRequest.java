package com.jetbrains.ls.requests;

/** Asks the licence server to keep a floating ticket. */
public final class ProlongTicketRequest extends TicketRequest {
    public ProlongTicketRequest(long salt, String ticketId, String userName, String loginValue, String secondValue,
                                String thirdValue, String fourthValue) {
        super(salt, ticketId, userName, loginValue, secondValue, thirdValue, fourthValue);
    }
}
