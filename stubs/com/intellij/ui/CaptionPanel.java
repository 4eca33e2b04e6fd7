// Stand-in for the IDE platform's popup caption (host code): the panel at the top of a popup.
package com.intellij.ui;

import javax.swing.JPanel;

public class CaptionPanel extends JPanel {
}
