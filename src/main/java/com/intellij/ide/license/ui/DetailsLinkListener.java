package com.intellij.ide.license.ui;

import com.intellij.ide.dialogs.ArrowLabel;

import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;
import java.awt.Component;
import java.awt.Container;

/** Opens or closes the details of an option group when its details link is clicked, as its arrow does. */
final class DetailsLinkListener implements HyperlinkListener {
  private final OptionGroupPanel panel;

  DetailsLinkListener(OptionGroupPanel panel) {
    this.panel = panel;
  }

  @Override
  public void hyperlinkUpdate(HyperlinkEvent event) {
    if (event.getEventType() == HyperlinkEvent.EventType.ACTIVATED) {
      ArrowLabel arrow = findArrow(panel);
      if (arrow != null) {
        arrow.doClick();
      }
    }
  }

  private static ArrowLabel findArrow(Container container) {
    for (Component component : container.getComponents()) {
      if (component instanceof ArrowLabel) {
        return (ArrowLabel)component;
      }
      if (component instanceof Container) {
        ArrowLabel found = findArrow((Container)component);
        if (found != null) {
          return found;
        }
      }
    }
    return null;
  }
}
