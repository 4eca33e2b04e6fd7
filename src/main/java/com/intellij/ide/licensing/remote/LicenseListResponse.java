package com.intellij.ide.licensing.remote;

import com.jetbrains.ls.responses.AbstractResponse;

/** The account server's list of the licences of an account. */
public class LicenseListResponse extends AbstractResponse {
}
