package com.jetbrains.rd.platform.codeWithMe.flags;

/** The flag slot that the verification steps set and read; unset here. */
public final class FlagStore {
    private static String[] flags;

    private FlagStore() {
    }

    public static String[] getFlags() {
        return flags;
    }

    public static void setFlags(String[] value) {
        flags = value;
    }
}
