// Stand-in for the IDE platform's tool window (host code, not served by any registry): a component with content that
// can be shown, hidden and made active. The members a window does not need default to a plain docked, tabbed window.
package com.intellij.openapi.wm;

import com.intellij.openapi.Disposable;
import com.intellij.openapi.actionSystem.AnAction;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.ActionCallback;
import com.intellij.ui.content.ContentManager;
import com.intellij.ui.content.ContentManagerListener;
import java.util.List;
import java.util.function.Supplier;
import javax.swing.Icon;
import javax.swing.JComponent;

public interface ToolWindow {
  String getId();

  JComponent getComponent();

  boolean isVisible();

  /** The content manager, once the tool window's content was created. */
  ContentManager getContentManagerIfCreated();

  void show(Runnable runnable);

  default void show() { show(null); }

  default Project getProject() { throw new UnsupportedOperationException("no project"); }
  default Disposable getDisposable() { return () -> {}; }
  default boolean isDisposed() { return false; }
  default ContentManager getContentManager() { return getContentManagerIfCreated(); }
  default ToolWindowAnchor getAnchor() { return ToolWindowAnchor.LEFT; }
  default void setAnchor(ToolWindowAnchor anchor, Runnable runnable) {}
  default boolean canCloseContents() { return false; }
  default boolean isSplitMode() { return false; }
  default void setSplitMode(boolean split, Runnable runnable) {}
  default ActionCallback getReady(Object requestor) { return ActionCallback.DONE; }
  default boolean isActive() { return false; }
  default void activate(Runnable runnable, boolean autoFocusContents, boolean forced) { show(runnable); }
  default void hide(Runnable runnable) {}
  default void remove() {}
  default boolean isAutoHide() { return false; }
  default void setAutoHide(boolean value) {}
  default ToolWindowType getType() { return ToolWindowType.DOCKED; }
  default void setType(ToolWindowType type, Runnable runnable) {}
  default Icon getIcon() { return null; }
  default void setIcon(Icon icon) {}
  default String getTitle() { return null; }
  default void setTitle(String title) {}
  default String getStripeTitle() { return getId(); }
  default Supplier<String> getStripeTitleProvider() { return this::getStripeTitle; }
  default void setStripeTitle(String title) {}
  default void setStripeTitleProvider(Supplier<String> title) {}
  default boolean isAvailable() { return true; }
  default void setAvailable(boolean value) {}
  default void setAvailable(boolean value, Runnable runnable) {}
  default void setContentUiType(ToolWindowContentUiType type, Runnable runnable) {}
  default void setDefaultContentUiType(ToolWindowContentUiType type) {}
  default ToolWindowContentUiType getContentUiType() { return ToolWindowContentUiType.TABBED; }
  default void installWatcher(ContentManager contentManager) {}
  default void addContentManagerListener(ContentManagerListener listener) {}
  default void setDefaultState(ToolWindowAnchor anchor, ToolWindowType type, java.awt.Rectangle floatingBounds) {}
  default void setToHideOnEmptyContent(boolean hideOnEmpty) {}
  default boolean isShowStripeButton() { return true; }
  default void setShowStripeButton(boolean value) {}
  default void showContentPopup(java.awt.event.InputEvent inputEvent) {}
  default void setTitleActions(List<? extends AnAction> actions) {}
  default void setTabActions(AnAction... actions) {}
  default void setTabDoubleClickActions(List<AnAction> actions) {}
}
