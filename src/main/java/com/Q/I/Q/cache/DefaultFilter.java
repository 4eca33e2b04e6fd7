package com.Q.I.Q.cache;

/** Asks a licence verifier for the licence's metadata. */
public final class DefaultFilter {
}
