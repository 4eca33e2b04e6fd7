package com.intellij.ide.service;

/** Hands out the account context that the agreement updater reads the licensed values from. */
public class AgreementManager {
}
