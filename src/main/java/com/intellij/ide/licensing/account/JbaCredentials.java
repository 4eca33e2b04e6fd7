package com.intellij.ide.licensing.account;

/** The signed-in account's credentials, which the account decoder reads the account data from. */
public class JbaCredentials {
}
