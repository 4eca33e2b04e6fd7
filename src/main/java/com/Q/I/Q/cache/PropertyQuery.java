package com.Q.I.Q.cache;

/** Asks a licence verifier for the licence's restriction. */
public final class PropertyQuery {
}
