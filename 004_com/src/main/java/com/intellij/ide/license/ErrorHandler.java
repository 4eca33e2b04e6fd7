package com.intellij.ide.license;

/** What the licence pages report their failures to. */
public interface ErrorHandler {
}
