package com.Q.I.Q.cache;

/** Asks a licence verifier for the licence's language. */
public final class LanguageQuery {
}
