package com.intellij.ide.remote;

import com.intellij.jbaaccount.model.AgreementContext;

/** An account context that comes from a licensed asset, and so carries the licensed values. */
public class LicensedAssetResponse implements AgreementContext {
}
