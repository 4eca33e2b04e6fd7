// Stand-in for the IDE platform's proxy settings (host code): this host has no settings dialog, so nothing is edited.
package com.intellij.util.net;

import javax.swing.JComponent;

public class HttpConfigurable {
  public static boolean editConfigurable(JComponent parent) {
    return false;
  }
}
