package com.intellij.ide.license.ui;

import com.intellij.ide.dialogs.Session;
import com.intellij.ide.license.AssetOwner;

import javax.swing.DefaultListModel;
import javax.swing.JList;

/** The list of licence holders on the licence list page. */
class LicenseList extends JList<AssetOwner> {
  private final Session session;
  private boolean expandableItemsEnabled;

  LicenseList(long key, DefaultListModel<AssetOwner> items, Session session) {
    super(items);
    this.session = session;
  }

  /** Whether an item too wide for the list shows whole when hovered. */
  void setExpandableItemsEnabled(boolean enabled) {
    expandableItemsEnabled = enabled;
  }
}
