package com.jetbrains.ls.responses;

/** Why the licence server refused a trial; the server's answer names the constant, which no file here does. */
public enum TrialRejectedReason {
}
