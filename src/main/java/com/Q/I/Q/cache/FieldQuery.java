package com.Q.I.Q.cache;

/** Asks a licence verifier for the licence's assignee. */
public final class FieldQuery {
}
