package com.intellij.ide.consent;

/** Whether the consent panel is opened with a consent to ask, or with the consent already settled. */
public enum ConsentState {
}
