package com.intellij.ide.consent;

/** Hears which card the consent panel is to show. */
public interface CardListener {
  void cardChanged(CardKey card);
}
