package com.intellij.ide.consent;

/** What the consent host knows of one licence holder. */
public interface OwnerContext {
}
