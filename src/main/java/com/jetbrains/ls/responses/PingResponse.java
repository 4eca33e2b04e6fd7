package com.jetbrains.ls.responses;

/** The licence server's answer to whether it answers. */
public class PingResponse extends AbstractFloatingResponse {
}
