package com.intellij.ide.n.x;

/** Asks a licence's verifier for whether the licence is a premium one. */
final class n8 {
}
