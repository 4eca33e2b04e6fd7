package com.intellij.ide.errorreport;

/** A card of the licence dialog, asked whether it is ready. */
public interface CardType {
}
