package com.jetbrains.codeWithMe.model;

/** The name under which some parts call {@link ArgumentPacker}. */
public final class MethodResolver extends ArgumentPacker {
    private MethodResolver() {
    }
}
