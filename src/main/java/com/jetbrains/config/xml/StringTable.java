package com.jetbrains.config.xml;

/** Thrown when server or configuration text can't be read; it also holds the flag slot that the readers check. */
public class StringTable extends Exception {
    private static String[] entries;

    public StringTable(String message) {
        super(message);
    }

    public static String[] entries() {
        return entries;
    }

    public static String[] get() {
        return entries;
    }
}
