package com.jetbrains.primes;

/** The flag slot that the prime helpers read before their checks. */
final class FlowState {
    private static int primary;
    private static int secondary;

    static int primary() {
        return primary;
    }

    static int secondary() {
        return secondary;
    }
}
