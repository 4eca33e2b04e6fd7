package com.intellij.ide.license.ui;

import com.intellij.ide.dialogs.PanelContext;
import com.intellij.ui.components.JBPanel;

/** A panel of the licence dialog, with the context it is shown in and the handler of its events. */
abstract class PanelBase<T> extends JBPanel<PanelBase<T>> {
  protected final PanelContext panelContext;
  protected final T handler;

  PanelBase(PanelContext panelContext, long key, T handler) {
    this.panelContext = panelContext;
    this.handler = handler;
  }

  /** Called when the panel's values are loaded. */
  void onLoad(long key) {
  }

  /** Called when the panel's values change. */
  void onUpdate(long key) {
  }
}
