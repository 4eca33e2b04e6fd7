package com.intellij.ide.license.ui;

import com.intellij.ui.components.JBPanel;

/** A page of the licence dialog as the navigation shows it. */
abstract class ContentFragment extends JBPanel<ContentFragment> {
  private static String flowMarker;

  /** The flag slot that the pages read before they lay out; unset here. */
  static String flowMarker() {
    return flowMarker;
  }
}
