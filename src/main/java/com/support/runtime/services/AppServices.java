package com.support.runtime.services;

/** Takes the signals that the prime helpers raise on their unusual branches. */
public final class AppServices {
    private static volatile String lastSignal;

    private AppServices() {
    }

    public static void signal(String value) {
        lastSignal = value;
    }
}
