package com.intellij.ide.consent.usage;

/** Where the consent dialog reports what the user chose. */
public interface UsageLogger {
}
