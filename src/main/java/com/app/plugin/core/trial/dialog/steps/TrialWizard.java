package com.app.plugin.core.trial.dialog.steps;

import com.app.plugin.core.Product;
import com.app.plugin.core.trial.dialog.StepFlow;
import com.intellij.ide.plugins.newui.list.LicenseContext;
import com.q.a.Q.logging.TrackerPlace;
import com.q.a.trial.dialog.FlowActions;
import com.q.a.trial.dialog.Slot;
import com.q.a.trial.dialog.WizardStep;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** The trial wizard: a step of the licence flow, which also makes the flows the activation dialogs show. */
public final class TrialWizard implements WizardStep, FlowActions {
  private final LicenseContext context;
  private final Product product;
  private final Map<Slot<?>, Object> values = new ConcurrentHashMap<>();

  private TrialWizard(LicenseContext context, Product product) {
    this.context = context;
    this.product = product;
  }

  /** The trial flow for the product of the context. */
  public static FlowActions createActionFlow(LicenseContext context, Product product, long key) {
    return new TrialWizard(context, product);
  }

  /** A flow through the given steps. */
  public static StepFlow createStepFlow(long key, LicenseContext context, List<?> steps) {
    return new StepFlow(steps);
  }

  @Override
  public <T> void attach(int keyHigh, int keyMiddle, Slot<T> slot, T value, short keyLow) {
    values.put(slot, value);
  }

  /** Where in the flow the usage statistics place this step. */
  public TrackerPlace getPlace(long key) {
    return TrackerPlace.TRIAL;
  }
}
