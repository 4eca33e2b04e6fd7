package com.intellij.ide.licensing.remote;

/** Formats a licence's descriptor for the account decoder to read its kind from. */
public class ValueFormatter {
}
