package com.intellij.ide.remote;

/** A licence holder bound to the agreement context it was granted in. */
public interface AssetBinding {
}
