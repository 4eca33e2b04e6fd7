// Stand-in for the IDE platform's dialog base (host code): it builds the dialog's panels and buttons; showing the
// dialog logs it instead of opening a window.
package com.intellij.openapi.ui;

import com.intellij.openapi.diagnostic.Logger;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.border.Border;

public abstract class DialogWrapper {
  public static final int OK_EXIT_CODE = 0;
  public static final int CANCEL_EXIT_CODE = 1;
  private static final Logger LOG = Logger.getInstance(DialogWrapper.class);

  private final JRootPane rootPane = new JRootPane();
  private final Map<Action, JButton> buttons = new HashMap<>();
  private final Action okAction = new AbstractAction("OK") {
    @Override
    public void actionPerformed(ActionEvent e) {
      doOKAction();
    }
  };
  private final Action cancelAction = new AbstractAction("Cancel") {
    @Override
    public void actionPerformed(ActionEvent e) {
      doCancelAction();
    }
  };
  private String title = "";
  private int exitCode = -1;

  protected DialogWrapper(boolean canBeParent) {
  }

  protected abstract JComponent createCenterPanel();

  protected void init() {
    JPanel content = new JPanel(new BorderLayout());
    content.setBorder(createContentPaneBorder());
    JComponent center = createCenterPanel();
    if (center != null) {
      content.add(center, BorderLayout.CENTER);
    }
    content.add(createSouthPanel(List.of(), List.of(getButton(okAction), getButton(cancelAction)), false), BorderLayout.SOUTH);
    rootPane.setContentPane(content);
  }

  protected JPanel createSouthPanel(List<? extends JButton> leftButtons, List<? extends JButton> rightButtons,
                                    boolean addHelpToOptions) {
    JPanel panel = new JPanel(new BorderLayout());
    JPanel left = new JPanel(new FlowLayout(FlowLayout.LEFT));
    leftButtons.forEach(left::add);
    JPanel right = new JPanel(new FlowLayout(FlowLayout.RIGHT));
    rightButtons.forEach(right::add);
    panel.add(left, BorderLayout.WEST);
    panel.add(right, BorderLayout.EAST);
    return panel;
  }

  protected Border createContentPaneBorder() {
    return createDefaultBorder();
  }

  protected Border createDefaultBorder() {
    return BorderFactory.createEmptyBorder(8, 12, 8, 12);
  }

  public void show() {
    LOG.info("dialog shown: " + title);
  }

  protected void doOKAction() {
    close(OK_EXIT_CODE);
  }

  public void doCancelAction() {
    close(CANCEL_EXIT_CODE);
  }

  public void close(int exitCode) {
    this.exitCode = exitCode;
    LOG.info("dialog closed: " + title + " with exit code " + exitCode);
  }

  public void setTitle(String title) {
    this.title = title;
  }

  protected void setOKButtonText(String text) {
    okAction.putValue(Action.NAME, text);
  }

  protected Action getCancelAction() {
    return cancelAction;
  }

  protected JButton getButton(Action action) {
    return buttons.computeIfAbsent(action, JButton::new);
  }

  public JRootPane getRootPane() {
    return rootPane;
  }
}
