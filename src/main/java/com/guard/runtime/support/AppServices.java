package com.guard.runtime.support;

/** The flag slot that the RSA engine reads and sets on its unusual branches. */
public final class AppServices {
    private static volatile String guardState;

    private AppServices() {
    }

    public static String guardState() {
        return guardState;
    }

    public static void setGuardState(String value) {
        guardState = value;
    }
}
