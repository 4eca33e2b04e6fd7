package com.jetbrains.ls.responses;

/** The licence server's answer to a floating ticket given back. */
public class ReleaseTicketResponse extends AbstractFloatingResponse {
}
