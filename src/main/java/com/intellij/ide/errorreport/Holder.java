package com.intellij.ide.errorreport;

/** The current value kept for one key of a content item. */
record Holder<T>(T value) {
}
