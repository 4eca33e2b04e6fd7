package com.Q.I.Q.cache;

/** Asks a licence verifier for the licence's id. */
public final class NullPredicate {
}
