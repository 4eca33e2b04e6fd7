package com.q.a.trial.dialog;

/** A step of a licence wizard. */
public interface WizardStep {
}
