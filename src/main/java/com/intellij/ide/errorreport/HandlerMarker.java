package com.intellij.ide.errorreport;

/** What a confirmation dialog reports its steps to. */
public class HandlerMarker {
}
