package com.intellij.ide.remote;

/** What a change to an agreement manager gave. */
interface ChangeResult {
}
