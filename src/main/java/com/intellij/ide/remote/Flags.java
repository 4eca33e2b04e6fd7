package com.intellij.ide.remote;

/** The flag slot that the JSON reader reads before each step. */
final class Flags {
    private static int mode;

    static int mode() {
        return mode;
    }

    static int inverseMode() {
        return mode == 0 ? 1 : 0;
    }
}
