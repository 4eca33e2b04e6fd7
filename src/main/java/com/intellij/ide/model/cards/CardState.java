package com.intellij.ide.model.cards;

/** The state a card of the licence dialog is in. */
public interface CardState {
}
