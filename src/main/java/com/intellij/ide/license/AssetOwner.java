package com.intellij.ide.license;

/** The holder of a licence that the licence dialog lists and selects. */
public interface AssetOwner {
}
