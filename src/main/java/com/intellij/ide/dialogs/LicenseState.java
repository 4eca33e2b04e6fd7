package com.intellij.ide.dialogs;

/** The account session state that the protocol client keeps, stores and restores. */
public class LicenseState {
}
