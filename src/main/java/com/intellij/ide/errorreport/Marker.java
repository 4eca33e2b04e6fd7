package com.intellij.ide.errorreport;

/** The state of the licence-server item that the session waits for. */
public interface Marker {
}
