package com.jetbrains.config.xml;

/** One entry element of a component descriptor: its four attribute values, as read. */
public class ComponentEntry {
    private final String first;
    private final String second;
    private final String third;
    private final String last;

    public ComponentEntry(String first, String second, String third, String last) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.last = last;
    }
}
