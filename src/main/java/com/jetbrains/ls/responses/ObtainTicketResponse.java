package com.jetbrains.ls.responses;

/** The licence server's answer to a request for a floating ticket. */
public class ObtainTicketResponse extends AbstractFloatingResponse {
}
