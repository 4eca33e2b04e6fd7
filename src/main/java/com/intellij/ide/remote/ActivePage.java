package com.intellij.ide.remote;

/** A licensed asset that carries a descriptor of its licence. */
public class ActivePage extends LicensedAssetResponse {
}
