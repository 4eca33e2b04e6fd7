package com.intellij.ide.survey.consent;

/** Whether the user has granted a consent. */
public interface ConsentStatus {
}
