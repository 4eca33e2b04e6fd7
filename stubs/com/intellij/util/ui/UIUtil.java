// Stand-in for the IDE platform's UI helpers (host code, not served by any registry).
package com.intellij.util.ui;

import com.intellij.util.containers.JBTreeTraverser;

import javax.swing.JRootPane;
import javax.swing.SwingUtilities;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.util.Arrays;
import java.util.List;

public final class UIUtil {
  private UIUtil() {
  }

  public static JRootPane getRootPane(Component component) {
    return SwingUtilities.getRootPane(component);
  }

  public static JBTreeTraverser<Component> uiTraverser(Component root) {
    return new JBTreeTraverser<>(root, component -> component instanceof Container
      ? Arrays.asList(((Container)component).getComponents()) : List.of());
  }

  public static void layoutRecursively(Component component) {
    if (component instanceof Container) {
      Container container = (Container)component;
      container.doLayout();
      for (Component child : container.getComponents()) {
        layoutRecursively(child);
      }
    }
  }

  public static Color toAlpha(Color color, int alpha) {
    Color base = color != null ? color : Color.BLACK;
    return new Color(base.getRed(), base.getGreen(), base.getBlue(), alpha);
  }
}
