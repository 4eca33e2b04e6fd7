package com.jetbrains.config.xml;

/** Chooses the properties that the response mapper writes out. */
public interface ParseContext {
    boolean accept(PropertyInfo property);
}
