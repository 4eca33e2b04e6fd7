package com.intellij.ide.remote;

/** What a protocol client signs in for. */
public class AccountSource {
}
