package com.intellij.ide.remote;

/** A registry item that stands for a remote model. */
interface RemoteModelProxy {
}
