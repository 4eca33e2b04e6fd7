package com.intellij.ide.remote;

import java.util.Arrays;
import java.util.List;

/** The names of the JSON fields that lead from the top object to a value. */
public final class FieldPath {
    private final List<String> names;

    public FieldPath(String... names) {
        this.names = Arrays.asList(names);
    }

    /** Whether this path, followed by {@code tail} when there is one, is exactly {@code current}. */
    boolean matches(List<String> current, String tail) {
        int size = names.size() + (tail == null ? 0 : 1);
        return current.size() == size && current.subList(0, names.size()).equals(names)
                && (tail == null || tail.equals(current.get(size - 1)));
    }
}
