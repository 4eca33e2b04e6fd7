package com.q.a.Q.Q.cards;

import com.intellij.ui.components.JBPanel;

/** A card of the trial dialog, over the model it shows. */
abstract class CardPanelBase<M> extends JBPanel<CardPanelBase<M>> {
  protected final M model;

  CardPanelBase(M model) {
    this.model = model;
  }

  /** Lays out the card's panels and follows the model to show the right one. */
  abstract void updateCards(long key);
}
