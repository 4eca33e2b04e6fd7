// Stand-in for the IDE platform's popup (host code, not served by any registry): a popup over its content that keeps its
// listeners, title, size and state; showing one logs where it would show, as this host opens no windows.
package com.intellij.ui.popup;

import com.intellij.openapi.actionSystem.DataContext;
import com.intellij.openapi.diagnostic.Logger;
import com.intellij.openapi.editor.Editor;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.ui.popup.JBPopup;
import com.intellij.openapi.ui.popup.JBPopupListener;
import com.intellij.openapi.ui.popup.LightweightWindowEvent;
import com.intellij.openapi.ui.popup.PopupShowOptionsBuilder;
import com.intellij.ui.CaptionPanel;
import com.intellij.ui.awt.RelativePoint;

import org.jetbrains.annotations.NotNull;

import javax.swing.JComponent;
import javax.swing.JPanel;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class AbstractPopup implements JBPopup {
  private static final Logger LOG = Logger.getInstance(AbstractPopup.class);

  private final List<JBPopupListener> listeners = new CopyOnWriteArrayList<>();
  private final JComponent content = new JPanel();
  private final CaptionPanel title = new CaptionPanel();
  private Runnable finalRunnable;
  private boolean requestFocus;
  private Dimension size;
  private boolean ok;
  private boolean visible;
  private boolean disposed;
  private Project project;
  private JComponent component;

  public void addListener(JBPopupListener listener) {
    listeners.add(listener);
  }

  public void removeListener(JBPopupListener listener) {
    listeners.remove(listener);
  }

  public void setAdText(String text, int alignment) {
  }

  public CaptionPanel getTitle() {
    return title;
  }

  public void setCaption(String caption) {
    title.setName(caption);
  }

  public void setFinalRunnable(Runnable finalRunnable) {
    this.finalRunnable = finalRunnable;
  }

  public void setRequestFocus(boolean requestFocus) {
    this.requestFocus = requestFocus;
  }

  public void setMinimumSize(Dimension size) {
    content.setMinimumSize(size);
  }

  public boolean isModalContext() {
    return false;
  }

  public boolean isDisposed() {
    return disposed;
  }

  public boolean isFocused() {
    return visible && requestFocus;
  }

  public boolean isNativePopup() {
    return false;
  }

  public boolean isVisible() {
    return visible;
  }

  public boolean isPersistent() {
    return false;
  }

  public boolean canShow() {
    return !disposed && !visible;
  }

  public JComponent getContent() {
    return content;
  }

  public Project getProject() {
    return project;
  }

  public JComponent getComponent() {
    return component;
  }

  public void setOk(boolean ok) {
    this.ok = ok;
  }

  public void show(@NotNull Component owner) {
    showFor(owner);
  }

  private void showFor(Component owner) {
    if (!canShow()) return;
    beforeShow();
    for (JBPopupListener listener : listeners) listener.beforeShown(new LightweightWindowEvent(this));
    visible = true;
    LOG.info("popup shown by " + (owner == null ? "no component" : owner.getClass().getSimpleName()));
  }

  public void show(RelativePoint point) {
    showFor(point.getOriginalComponent());
  }

  public void showInCenterOf(Component component) {
    showFor(component);
  }

  public void showUnderneathOf(Component component) {
    showFor(component);
  }

  public void showUnderneathOf(Component component, boolean useAlignment) {
    showFor(component);
  }

  public void showInBestPositionFor(DataContext dataContext) {
    showFor(null);
  }

  public void showInBestPositionFor(Editor editor) {
    showFor(editor.getContentComponent());
  }

  public void showInScreenCoordinates(Component owner, Point point) {
    showFor(owner);
  }

  public void showInFocusCenter() {
    showFor(null);
  }

  public void showImpl(PopupShowOptionsBuilder options) {
    showFor(options.build().getOwner());
  }

  public void showCenteredInCurrentWindow(Project project) {
    this.project = project;
    showFor(getCurrentWindow(project));
  }

  /** The window of the project that has the focus; this host opens none. */
  protected static Window getCurrentWindow(Project project) {
    return null;
  }

  protected void beforeShow() {
  }

  public void setSize(Dimension size) {
    this.size = size;
  }

  public Dimension getSize() {
    return size;
  }

  public void setShowHints(boolean show) {
  }

  public void cancel() {
    cancel(null);
  }

  public void cancel(InputEvent event) {
    if (!visible) return;
    visible = false;
    for (JBPopupListener listener : listeners) listener.onClosed(new LightweightWindowEvent(this, ok));
    if (finalRunnable != null) finalRunnable.run();
  }

  public void pack(boolean width, boolean height) {
    size = content.getPreferredSize();
  }

  public Point getBestPositionFor(DataContext dataContext) {
    return new Point();
  }

  public void moveToFitScreen() {
  }

  @Override
  public void dispose() {
    cancel(null);
    disposed = true;
  }
}
