package com.jetbrains.ls.responses;

/** The licence server's answer to a request for a free licence. */
public class ObtainFreeLicenseResponse extends AbstractResponse {
}
