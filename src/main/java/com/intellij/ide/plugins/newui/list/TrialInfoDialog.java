package com.intellij.ide.plugins.newui.list;

import com.app.plugin.core.Product;
import com.intellij.openapi.ui.DialogWrapper;

import javax.swing.JComponent;
import javax.swing.JLabel;

/** Tells the user about a product's trial before the activation dialog. */
public final class TrialInfoDialog extends DialogWrapper {
  private final Object trialInfo;

  public TrialInfoDialog(Object trialInfo, long key) {
    super(true);
    this.trialInfo = trialInfo;
    init();
  }

  /** Whether there is a product whose trial is to be told about. */
  public static boolean shouldShow(long key, Product product) {
    return product != null;
  }

  @Override
  protected JComponent createCenterPanel() {
    return new JLabel(String.valueOf(trialInfo));
  }
}
