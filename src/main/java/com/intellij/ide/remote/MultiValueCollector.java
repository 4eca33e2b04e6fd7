package com.intellij.ide.remote;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Keeps the texts of the scalars at several paths below one path, in the order of those paths. */
final class MultiValueCollector extends JsonTarget {
    private final FieldPath[] paths;
    private final FieldPath path;
    private final String[] values;

    MultiValueCollector(FieldPath[] paths, FieldPath path, long key) {
        this.paths = paths;
        this.path = path;
        this.values = new String[paths.length];
    }

    @Override
    boolean accept(List<String> names, String text) {
        for (int i = 0; i < paths.length; i++) {
            for (int split = 0; split <= names.size(); split++) {
                if (values[i] == null && path.matches(names.subList(0, split), null)
                        && paths[i].matches(names.subList(split, names.size()), null)) {
                    values[i] = text;
                }
            }
        }
        return true;
    }

    List<String> values(long key) {
        return new ArrayList<>(Arrays.asList(values));
    }
}
