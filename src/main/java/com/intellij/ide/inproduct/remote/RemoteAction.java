package com.intellij.ide.inproduct.remote;

/** An action an in-product notification offers. */
public interface RemoteAction {
}
