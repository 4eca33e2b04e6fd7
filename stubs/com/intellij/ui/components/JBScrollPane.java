// Stand-in for the IDE platform's scroll pane (host code).
package com.intellij.ui.components;

import javax.swing.JScrollPane;

public class JBScrollPane extends JScrollPane {
}
