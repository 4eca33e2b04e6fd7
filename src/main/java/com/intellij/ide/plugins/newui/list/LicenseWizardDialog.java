package com.intellij.ide.plugins.newui.list;

import com.intellij.openapi.ui.DialogWrapper;
import com.q.a.trial.dialog.FlowActions;

import javax.swing.JComponent;
import javax.swing.JPanel;

/** The licence wizard's dialog, over the wizard's steps. */
public final class LicenseWizardDialog extends DialogWrapper {
  private final FlowActions flow;
  private final LicenseContext context;

  public LicenseWizardDialog(FlowActions flow, LicenseContext context) {
    super(true);
    this.flow = flow;
    this.context = context;
    init();
  }

  @Override
  protected JComponent createCenterPanel() {
    return new JPanel();
  }
}
