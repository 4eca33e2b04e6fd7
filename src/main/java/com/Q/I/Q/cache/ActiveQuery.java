package com.Q.I.Q.cache;

/** Asks a licence verifier whether the licence renews itself. */
public final class ActiveQuery {
}
