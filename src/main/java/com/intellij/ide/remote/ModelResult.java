package com.intellij.ide.remote;

/** The outcome of an account request that the protocol client hands back. */
public class ModelResult {
}
