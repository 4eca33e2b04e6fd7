// Stand-in for the IDE platform's balloon (host code, not served by any registry): a Java interface, as the platform's
// is, so that a balloon can implement it as the platform's own do; members a balloon does not need default to a
// balloon that shows at once and hides when disposed.
package com.intellij.openapi.ui.popup;

import com.intellij.openapi.Disposable;
import com.intellij.ui.awt.RelativePoint;
import com.intellij.util.ui.PositionTracker;

import javax.swing.JComponent;
import javax.swing.JLayeredPane;
import java.awt.Dimension;
import java.awt.Rectangle;

public interface Balloon extends Disposable, LightweightWindow {
  @SuppressWarnings("unused")
  enum Position { below, above, atLeft, atRight }

  void show(RelativePoint target, Position preferredPosition);

  default void show(PositionTracker<Balloon> tracker, Position preferredPosition) {
    show(tracker.recalculateLocation(this), preferredPosition);
  }

  default void show(JLayeredPane pane) {
  }

  default void showInCenterOf(JComponent component) {
  }

  default Dimension getPreferredSize() {
    return new Dimension();
  }

  default void setBounds(Rectangle bounds) {
  }

  default void addListener(JBPopupListener listener) {
  }

  default void hide() {
    dispose();
  }

  default void hide(boolean ok) {
    hide();
  }

  default void setAnimationEnabled(boolean enabled) {
  }

  default boolean wasFadedIn() {
    return true;
  }

  default boolean wasFadedOut() {
    return false;
  }

  default boolean isDisposed() {
    return false;
  }

  default void setTitle(String title) {
  }

  @Override
  default void dispose() {
  }

  default void revalidate() {
  }

  default void revalidate(PositionTracker<Balloon> tracker) {
  }
}
