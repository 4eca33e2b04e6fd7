// Stand-in for the IDE platform's popup title (host code): a caption with its text and its active and inactive icons.
package com.intellij.ui;

import javax.swing.Icon;
import javax.swing.JLabel;

public class TitlePanel extends CaptionPanel {
  private final JLabel label = new JLabel();
  private final Icon regular;
  private final Icon inactive;

  public TitlePanel(Icon regular, Icon inactive) {
    this.regular = regular;
    this.inactive = inactive;
    label.setIcon(regular);
    add(label);
  }

  public String getText() {
    return label.getText();
  }

  public void setText(String text) {
    label.setText(text);
  }
}
