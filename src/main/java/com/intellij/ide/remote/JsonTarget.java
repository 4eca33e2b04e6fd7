package com.intellij.ide.remote;

import java.util.ArrayList;
import java.util.List;

/**
 * What the JSON reader hands each object, array and scalar to. It keeps the names that lead to the current value;
 * a handler that answers false ends the reading.
 */
public abstract class JsonTarget {
    private final List<String> names = new ArrayList<>();

    boolean startObject(long key, String name) {
        names.add(name);
        return true;
    }

    boolean endObject(long key, String name) {
        names.remove(names.size() - 1);
        return true;
    }

    boolean startArray(char keyHigh, String name, short keyMiddle, int keyLow) {
        names.add(name);
        return true;
    }

    boolean endArray(long key, String name) {
        names.remove(names.size() - 1);
        return true;
    }

    /** Takes a scalar; false ends the reading. */
    boolean scalarValue(long key, String name, String text) {
        List<String> path = new ArrayList<>(names.subList(Math.min(1, names.size()), names.size()));
        path.add(name);
        return accept(path, text);
    }

    /** The names from the top object to the scalar, and its text. */
    abstract boolean accept(List<String> path, String text);
}
