package com.intellij.ide.plugins.newui.list;

/** The argument a licence wizard hands on to its steps; its contents are reached through the hidden tables. */
public final class MethodArgument {
}
