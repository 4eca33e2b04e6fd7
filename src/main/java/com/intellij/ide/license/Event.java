package com.intellij.ide.license;

/** An event that the licence service is told of. */
public interface Event {
}
