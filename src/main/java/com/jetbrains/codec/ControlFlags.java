package com.jetbrains.codec;

/** The flag slot that the packed-bytes code reads before its checks. */
final class ControlFlags {
    private static int primary;
    private static int secondary;

    static int primary() {
        return primary;
    }

    static int secondary() {
        return secondary;
    }
}
