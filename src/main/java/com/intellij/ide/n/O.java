package com.intellij.ide.n;

/** An entry of the flag slot that the subscription panel reads before its steps. */
public interface O {
}
