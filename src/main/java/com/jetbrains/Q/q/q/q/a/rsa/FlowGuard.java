package com.jetbrains.Q.q.q.q.a.rsa;

/** The flag slot that the RSA engine reads before each step. */
final class FlowGuard {
    private static volatile String state;

    private FlowGuard() {
    }

    static String state() {
        return state;
    }

    static void setState(String value) {
        state = value;
    }
}
