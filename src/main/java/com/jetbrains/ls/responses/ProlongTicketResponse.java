package com.jetbrains.ls.responses;

/** The licence server's answer to a request to keep a floating ticket. */
public class ProlongTicketResponse extends AbstractFloatingResponse {
}
