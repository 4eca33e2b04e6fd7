package com.intellij.ide.license.ui;

import com.intellij.ide.errorreport.ContentItem;
import com.intellij.ui.components.JBPanel;
import com.intellij.util.ui.JBUI;

/**
 * A page of the licence dialog, over the content item that holds its values. It also holds the flag slot that the
 * licence pages read before they lay out, unset here.
 */
abstract class UiStrings<T extends ContentItem> extends ContentFragment {
  enum ViewType {
    REGULAR,
    COMPACT
  }

  private static String state;

  protected final T contentItem;
  ViewType viewType = ViewType.REGULAR;

  @SuppressWarnings("unchecked")
  UiStrings(ContentItem contentItem, long key) {
    this.contentItem = (T)contentItem;
  }

  static String getState() {
    return state;
  }

  static String flowState() {
    return state;
  }

  static String flowToken() {
    return state;
  }

  /** Builds the page's components. */
  void initComponents(long key) {
  }

  /** Brings the page up to date with its content item. */
  void refreshState(long key) {
  }

  /** The page's horizontal margin. */
  int getOffset(char keyHigh, short keyMiddle, int keyLow) {
    return JBUI.scale(viewType == ViewType.COMPACT ? 16 : 32);
  }

  /** The panel that the page's status banner is laid out in. */
  JBPanel createBannerPanel(char keyHigh, short keyMiddle, int keyLow) {
    return new JBPanel<>();
  }

  /** Lets a page adjust its status banner before it is shown. */
  void configureBanner(long key, StatusBanner banner) {
  }

  /** Whether the page's content lies under the status banner rather than below it in the layout. */
  boolean isContentBelowBanner() {
    return false;
  }
}
