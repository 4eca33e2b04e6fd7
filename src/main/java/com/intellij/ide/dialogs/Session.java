package com.intellij.ide.dialogs;

/** The onboarding session that the licence dialogs belong to. */
public interface Session {
}
