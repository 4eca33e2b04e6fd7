package com.jetbrains.config.xml;

import java.lang.reflect.Method;

/** A bean property as the bean reader found it: its name, type and accessors. */
public class PropertyInfo {
    private final String name;
    private final Class<?> type;
    private final Method readMethod;
    private final Method writeMethod;

    public PropertyInfo(String name, char high, Class<?> type, Method readMethod, short mid, Method writeMethod, int low) {
        this.name = name;
        this.type = type;
        this.readMethod = readMethod;
        this.writeMethod = writeMethod;
    }
}
