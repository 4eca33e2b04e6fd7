package com.intellij.ide.n.x;

/** What registering a dialog session's page gives. */
public interface Qr {
}
