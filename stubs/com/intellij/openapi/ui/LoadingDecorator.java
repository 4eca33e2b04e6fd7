// Stand-in for the IDE platform's loading decorator (host code, not served by any registry): shows its content, or a
// loading text in its place while loading.
package com.intellij.openapi.ui;

import com.intellij.openapi.Disposable;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import java.awt.CardLayout;

public class LoadingDecorator {
  private static final String CONTENT = "content";
  private static final String LOADING = "loading";

  private final JPanel component = new JPanel(new CardLayout());
  private final JLabel loadingLabel = new JLabel("", SwingConstants.CENTER);
  private boolean loading;

  public LoadingDecorator(JComponent content, Disposable parent, int startDelayMs) {
    component.add(content, CONTENT);
    component.add(loadingLabel, LOADING);
  }

  public JComponent getComponent() {
    return component;
  }

  public void setLoadingText(String text) {
    loadingLabel.setText(text);
  }

  public boolean isLoading() {
    return loading;
  }

  public void startLoading(boolean takeSnapshot) {
    loading = true;
    ((CardLayout)component.getLayout()).show(component, LOADING);
  }

  public void stopLoading() {
    loading = false;
    ((CardLayout)component.getLayout()).show(component, CONTENT);
  }
}
