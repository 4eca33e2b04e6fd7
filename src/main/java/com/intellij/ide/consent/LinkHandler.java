package com.intellij.ide.consent;

import com.intellij.ide.BrowserUtil;

import javax.swing.JEditorPane;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;

/** Opens in the browser the links of the panel's text that are clicked. */
final class LinkHandler implements HyperlinkListener {
  private final ConsentPanel panel;
  private final JEditorPane pane;

  LinkHandler(ConsentPanel panel, JEditorPane pane) {
    this.panel = panel;
    this.pane = pane;
  }

  @Override
  public void hyperlinkUpdate(HyperlinkEvent event) {
    if (event.getEventType() == HyperlinkEvent.EventType.ACTIVATED && event.getURL() != null) {
      BrowserUtil.browse(event.getURL().toString());
    }
  }
}
