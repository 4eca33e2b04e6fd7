package com.intellij.ide.n.Q;

import java.util.concurrent.atomic.AtomicBoolean;

import javax.swing.JEditorPane;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;

/** Shows or hides the subscription description when its link is clicked. */
final class S implements HyperlinkListener {
  private final P panel;
  private final AtomicBoolean expanded;
  private final JEditorPane description;

  S(P panel, AtomicBoolean expanded, JEditorPane description) {
    this.panel = panel;
    this.expanded = expanded;
    this.description = description;
  }

  @Override
  public void hyperlinkUpdate(HyperlinkEvent event) {
    if (event.getEventType() == HyperlinkEvent.EventType.ACTIVATED) {
      boolean shown = !expanded.get();
      expanded.set(shown);
      description.setVisible(shown);
      panel.revalidate();
    }
  }
}
