package com.jetbrains.ls.responses;

/** What the licence server asks of the client with a response; the kinds are reached through the hidden tables. */
public enum Action {
}
