package com.Q.I.Q.cache;

/** Asks a licence verifier for the licence data it holds, unchecked. */
public final class OptionalValue {
}
