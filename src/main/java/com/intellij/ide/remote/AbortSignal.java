package com.intellij.ide.remote;

/** Ends the JSON reader's walk early when a handler has what it wanted. */
final class AbortSignal extends RuntimeException {
    AbortSignal() {
        super(null, null, false, false);
    }
}
