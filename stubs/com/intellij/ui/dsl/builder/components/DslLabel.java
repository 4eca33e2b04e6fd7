// Stand-in for the IDE platform's UI DSL label (host code, not served by any registry): a read-only, transparent
// HTML pane.
package com.intellij.ui.dsl.builder.components;

import javax.swing.JEditorPane;

public class DslLabel extends JEditorPane {
  private final DslLabelType type;

  public DslLabel(DslLabelType type) {
    super("text/html", "");
    this.type = type;
    setEditable(false);
    setOpaque(false);
  }
}
