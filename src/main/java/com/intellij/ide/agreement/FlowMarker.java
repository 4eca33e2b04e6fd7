package com.intellij.ide.agreement;

/** The flag slot that the agreement updater reads before its checks. */
final class FlowMarker {
    private static String current;

    static String current() {
        return current;
    }
}
