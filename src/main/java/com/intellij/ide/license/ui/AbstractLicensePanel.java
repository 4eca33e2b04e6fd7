package com.intellij.ide.license.ui;

import com.intellij.ide.errorreport.ContentItem;

/** The licence page base under the name that the notification pages extend. */
abstract class AbstractLicensePanel<T extends ContentItem> extends UiStrings<T> {
  AbstractLicensePanel(ContentItem contentItem, long key) {
    super(contentItem, key);
  }
}
