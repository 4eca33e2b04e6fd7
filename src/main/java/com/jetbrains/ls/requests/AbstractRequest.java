package com.jetbrains.ls.requests;

/** A request to the licence server. */
public abstract class AbstractRequest {
}
