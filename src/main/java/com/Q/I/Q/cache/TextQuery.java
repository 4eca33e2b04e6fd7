package com.Q.I.Q.cache;

/** Asks a licence verifier for the licensee's name. */
public final class TextQuery {
}
