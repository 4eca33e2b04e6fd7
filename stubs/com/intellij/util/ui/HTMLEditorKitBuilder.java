// Stand-in for the IDE platform's HTML editor kit builder (host code, not served by any registry): a Swing HTML kit
// with a style sheet of its own, so rules added to it stay with the kit.
package com.intellij.util.ui;

import javax.swing.text.html.HTMLEditorKit;
import javax.swing.text.html.StyleSheet;

public final class HTMLEditorKitBuilder {
  public HTMLEditorKit build() {
    StyleSheet styleSheet = new StyleSheet();
    styleSheet.addStyleSheet(new HTMLEditorKit().getStyleSheet());
    return new HTMLEditorKit() {
      @Override
      public StyleSheet getStyleSheet() {
        return styleSheet;
      }
    };
  }
}
