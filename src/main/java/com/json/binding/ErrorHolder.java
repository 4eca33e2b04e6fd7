package com.json.binding;

/** Asks a licence's data for the licence's error or restriction note. */
public final class ErrorHolder {
}
