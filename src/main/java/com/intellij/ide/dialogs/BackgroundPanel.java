package com.intellij.ide.dialogs;

import com.intellij.ide.errorreport.HandlerMarker;

import javax.swing.JPanel;

/** The panel at the foot of a confirmation dialog that shows its handler's progress. */
public class BackgroundPanel extends JPanel {
  private final HandlerMarker handler;

  public BackgroundPanel(long key, HandlerMarker handler) {
    this.handler = handler;
  }
}
