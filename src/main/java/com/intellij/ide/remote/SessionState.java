package com.intellij.ide.remote;

/** State of a remote session, as the plug-in relay compares it. */
public class SessionState {
}
