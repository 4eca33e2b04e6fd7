package com.intellij.ide.license;

/** What a licence check calls back once it has run. */
public interface Callback {
}
