package com.intellij.ide.errorreport;

/** An option of a page the session shows by name. */
public interface Option {
}
