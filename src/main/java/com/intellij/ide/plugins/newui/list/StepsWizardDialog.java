package com.intellij.ide.plugins.newui.list;

import com.app.plugin.core.trial.dialog.StepFlow;
import com.intellij.openapi.ui.DialogWrapper;

import javax.swing.JComponent;
import javax.swing.JPanel;

/** The activation dialog that walks through a list of steps. */
public final class StepsWizardDialog extends DialogWrapper {
  private final StepFlow flow;
  private final LicenseContext context;

  public StepsWizardDialog(StepFlow flow, long key, LicenseContext context) {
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
