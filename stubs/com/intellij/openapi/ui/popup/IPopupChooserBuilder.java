// Stand-in for the IDE platform's chooser popup builder interface (host code): what builds a chooser's popup.
package com.intellij.openapi.ui.popup;

public interface IPopupChooserBuilder<T> {
  JBPopup createPopup();
}
