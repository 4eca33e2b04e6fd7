package com.intellij.ide.license;

/** Where a licence check keeps what it knows of the product it checks. */
public interface BuildInfoProvider {
}
