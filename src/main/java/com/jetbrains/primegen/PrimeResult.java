package com.jetbrains.primegen;

/** What the prime generator hands back; it also holds the flag slot that the generator reads. */
public class PrimeResult {
    private static int[] controlFlags;

    public static int[] controlFlags() {
        return controlFlags;
    }
}
