package com.intellij.ide.n.X;

/** An event of the subscription pages that the controller forwards. */
public interface O {
}
