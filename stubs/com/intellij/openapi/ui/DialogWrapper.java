// Stand-in for the IDE platform's dialog base (host code): it builds the dialog's panels and buttons; showing the
// dialog logs it instead of opening a window.
package com.intellij.openapi.ui;

import com.intellij.openapi.Disposable;
import com.intellij.openapi.diagnostic.Logger;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.Disposer;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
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
      createCancelAction().actionPerformed(e);
    }
  };
  private String title = "";
  private int exitCode = -1;
  private final Disposable disposable = Disposer.newDisposable();
  private boolean modal = true;
  private boolean autoAdjustable = true;
  private Dimension size;

  /** How far a dialog blocks the rest of the IDE. */
  public enum IdeModalityType { IDE, PROJECT, MODELESS }

  protected DialogWrapper(boolean canBeParent) {
  }

  protected DialogWrapper(Project project, boolean canBeParent, IdeModalityType modalityType) {
    this(canBeParent);
  }

  protected abstract JComponent createCenterPanel();

  protected void init() {
    JPanel content = new JPanel(new BorderLayout());
    content.setBorder(createContentPaneBorder());
    JComponent center = createCenterPanel();
    if (center != null) {
      content.add(center, BorderLayout.CENTER);
    }
    createDefaultActions();
    content.add(createSouthPanel(), BorderLayout.SOUTH);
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

  /** The button row: the additional panel, if any, on the left, OK and cancel on the right. */
  protected JComponent createSouthPanel() {
    JPanel panel = createSouthPanel(List.of(), List.of(getButton(okAction), getButton(cancelAction)), false);
    JPanel additional = createSouthAdditionalPanel();
    if (additional != null) {
      panel.add(additional, BorderLayout.WEST);
    }
    return panel;
  }

  protected JPanel createSouthAdditionalPanel() {
    return null;
  }

  protected void createDefaultActions() {
  }

  protected void setAutoAdjustable(boolean autoAdjustable) {
    this.autoAdjustable = autoAdjustable;
  }

  protected ActionListener createCancelAction() {
    return e -> doCancelAction();
  }

  public JComponent getPreferredFocusedComponent() {
    return null;
  }

  public void doCancelAction(AWTEvent source) {
    doCancelAction();
  }

  protected Action getOKAction() {
    return okAction;
  }

  public Container getContentPane() {
    return rootPane.getContentPane();
  }

  public JComponent getContentPanel() {
    return (JComponent) rootPane.getContentPane();
  }

  /** This host opens no windows. */
  public Window getWindow() {
    return null;
  }

  public Disposable getDisposable() {
    return disposable;
  }

  public void setResizable(boolean resizable) {
  }

  public void setModal(boolean modal) {
    this.modal = modal;
  }

  public void pack() {
    size = rootPane.getPreferredSize();
  }

  public Dimension getPreferredSize() {
    return rootPane.getPreferredSize();
  }

  public void setSize(int width, int height) {
    size = new Dimension(width, height);
  }

  public Dimension getSize() {
    return size != null ? size : getPreferredSize();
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
    Disposer.dispose(disposable);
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
