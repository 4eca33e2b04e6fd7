package com.intellij.ide.n.x;

/** The licence dialogs' host, which the dialog sessions are made by; its members are reached through the hidden tables. */
public class x {
}
