package com.jetbrains.ls.responses;

/** The licence server's answer to a request for a licence. */
public class ObtainLicenseResponse extends AbstractResponse {
}
