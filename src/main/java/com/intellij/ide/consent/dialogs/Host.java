package com.intellij.ide.consent.dialogs;

import com.intellij.ide.dialogs.Session;

/** What the consent dialogs are shown for: the session they belong to. */
public interface Host extends Session {
}
