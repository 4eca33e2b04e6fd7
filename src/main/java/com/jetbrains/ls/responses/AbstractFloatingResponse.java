package com.jetbrains.ls.responses;

/** A licence server's answer about a floating ticket. */
public abstract class AbstractFloatingResponse extends AbstractResponse {
}
