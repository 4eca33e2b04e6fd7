// Stand-in for the IDE platform's link listener (host code, not served by any registry): a clicked link opens in the
// desktop's browser where this host has one.
package com.intellij.ui;

import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;
import java.awt.Desktop;

public class BrowserHyperlinkListener implements HyperlinkListener {
  public static final BrowserHyperlinkListener INSTANCE = new BrowserHyperlinkListener();

  @Override
  public void hyperlinkUpdate(HyperlinkEvent event) {
    if (event.getEventType() != HyperlinkEvent.EventType.ACTIVATED || event.getURL() == null) {
      return;
    }
    try {
      if (Desktop.isDesktopSupported() && Desktop.getDesktop().isSupported(Desktop.Action.BROWSE)) {
        Desktop.getDesktop().browse(event.getURL().toURI());
      }
    }
    catch (Exception ignored) {
      // no browser opens on this host
    }
  }
}
