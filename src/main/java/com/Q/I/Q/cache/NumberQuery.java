package com.Q.I.Q.cache;

/** Asks a licence verifier for the grace days of the licence. */
public final class NumberQuery {
}
