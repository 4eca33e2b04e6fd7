package com.intellij.ide.n.x;

/** Asks a licence's verifier for whether the licence's signature holds. */
final class C {
}
