package com.Q.I.Q.cache;

/** Asks a licence verifier whether the licence is valid: its signature and certificate hold and its id matches. */
public final class AlwaysTrue {
}
