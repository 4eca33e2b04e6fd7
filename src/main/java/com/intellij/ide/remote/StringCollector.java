package com.intellij.ide.remote;

import java.util.List;

/** Keeps the text of the one scalar at a path (and a last field name, when given); reading stops there. */
final class StringCollector extends JsonTarget {
    private final String tag;
    private final FieldPath path;
    String value;

    StringCollector(String tag, FieldPath path, long key) {
        this.tag = tag;
        this.path = path;
    }

    @Override
    boolean accept(List<String> names, String text) {
        if (!path.matches(names, tag)) {
            return true;
        }
        value = text;
        return false;
    }
}
