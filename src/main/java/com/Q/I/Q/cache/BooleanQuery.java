package com.Q.I.Q.cache;

/** Asks a licence verifier whether the licence is a trial one. */
public final class BooleanQuery {
}
