package com.intellij.ide.n.x;

/** Asks a licence's verifier for the licence's encoded fields. */
final class Q {
}
