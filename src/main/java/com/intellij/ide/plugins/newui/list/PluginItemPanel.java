package com.intellij.ide.plugins.newui.list;

import javax.swing.JPanel;
import java.awt.LayoutManager;

/** A row of the plug-in list with its section header, made by the list's renderer. */
final class PluginItemPanel extends JPanel {
  private final PluginListCellRenderer renderer;

  PluginItemPanel(PluginListCellRenderer renderer, LayoutManager layout) {
    super(layout);
    this.renderer = renderer;
    setOpaque(false);
  }
}
