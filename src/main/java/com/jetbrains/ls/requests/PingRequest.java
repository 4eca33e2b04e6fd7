package com.jetbrains.ls.requests;

/** Asks the licence server whether it answers. */
public final class PingRequest extends AbstractRequest {
}
