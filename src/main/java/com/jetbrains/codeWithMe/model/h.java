package com.jetbrains.codeWithMe.model;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/** The short name under which some parts call {@link ArgumentPacker}: d = method, c = field, a = packed arguments. */
public final class h extends ArgumentPacker {
    private h() {
    }

    public static Method d(long id, long seed) {
        return getMethodRef(id, seed);
    }

    public static Field c(long id, long seed) {
        return getFieldRef(id, seed);
    }

    public static Object[] d() {
        return packArgs();
    }

    public static Object[] a(Object... args) {
        return args;
    }
}
