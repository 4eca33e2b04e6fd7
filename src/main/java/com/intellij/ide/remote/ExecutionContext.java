package com.intellij.ide.remote;

/** Where a sign-in request runs. */
public class ExecutionContext {
}
