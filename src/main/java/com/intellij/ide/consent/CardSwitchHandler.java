package com.intellij.ide.consent;

import javax.swing.JPanel;
import java.awt.CardLayout;

/** Shows the card the consent panel is told to show. */
final class CardSwitchHandler implements CardListener {
  private final ConsentPanel panel;
  private final CardLayout layout;
  private final JPanel cards;

  CardSwitchHandler(ConsentPanel panel, CardLayout layout, JPanel cards) {
    this.panel = panel;
    this.layout = layout;
    this.cards = cards;
  }

  @Override
  public void cardChanged(CardKey card) {
    layout.show(cards, card.name());
    panel.revalidate();
  }
}
