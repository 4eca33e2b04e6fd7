package com.intellij.ide.remote;

/** How a licence holder's state is presented. */
public interface Presentation2 {
}
