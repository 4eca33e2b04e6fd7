package com.intellij.ide.n.Q.n;

import javax.swing.Icon;

/** A link entry of a subscription page: its text, icon and the link it opens. */
public final class U {
  private final String text;
  private final Icon icon;
  private final String url;

  public U(String text, Icon icon, String url, long key) {
    this.text = text;
    this.icon = icon;
    this.url = url;
  }
}
