package com.intellij.ide.n.x;

/** Asks a licence's verifier for the licence's token. */
final class QD {
}
