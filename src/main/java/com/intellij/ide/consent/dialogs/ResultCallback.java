package com.intellij.ide.consent.dialogs;

/** What a consent dialog calls once the user has chosen. */
interface ResultCallback {
}
