package com.Q.I.Q.cache;

/** Asks a licence verifier for the licence's title. */
public final class TitleQuery {
}
