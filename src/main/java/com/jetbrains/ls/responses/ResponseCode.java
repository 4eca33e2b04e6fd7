package com.jetbrains.ls.responses;

/** The outcome that a licence-server response reports. */
public enum ResponseCode {
    OK
}
