package com.intellij.ide.inproduct.dialogs;

import com.intellij.ide.inproduct.remote.RemoteAction;

/** An in-product notification's action that opens a link. */
final class ActionLink2 implements RemoteAction {
  private final String name;
  private final String link;

  ActionLink2(String name, String link) {
    this.name = name;
    this.link = link;
  }

  String getName() {
    return name;
  }

  String getLink() {
    return link;
  }
}
