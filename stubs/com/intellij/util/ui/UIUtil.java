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

  /** Where the mnemonic letter of a text with a mnemonic marker ('&' or '_' before it) is, once the marker is gone. */
  public static int getDisplayMnemonicIndex(String text) {
    int index = text.indexOf('&');
    if (index < 0) index = text.indexOf('_');
    return index >= 0 && index < text.length() - 1 ? index : -1;
  }

  /** The text without its first mnemonic marker. */
  public static String removeMnemonic(String text) {
    int index = getDisplayMnemonicIndex(text);
    return index < 0 ? text : text.substring(0, index) + text.substring(index + 1);
  }

  /** Marks a component as having a client's focus, or no longer. */
  public static void markAsFocused(javax.swing.JComponent component, boolean value) {
    component.putClientProperty("ui.focused", value ? Boolean.TRUE : null);
  }

  /** Marks a component shown elsewhere (on a client) as showing, or no longer. */
  public static void markAsShowing(javax.swing.JComponent component, boolean value) {
    component.putClientProperty("ui.showing", value ? Boolean.TRUE : null);
  }

  /** Gives a component that has no parent here the component it is shown for. */
  public static void setFosterParent(javax.swing.JComponent component, Component parent) {
    component.putClientProperty("ui.foster.parent", parent);
  }

  /** Gives a window shown elsewhere the component it is shown for. */
  public static void setFosterParent(java.awt.Window window, Component parent) {
    if (window instanceof javax.swing.RootPaneContainer) setFosterParent(((javax.swing.RootPaneContainer) window).getRootPane(), parent);
  }

  public static Color getListBackground() {
    Color color = javax.swing.UIManager.getColor("List.background");
    return color != null ? color : Color.WHITE;
  }

  public static Color getListBackground(boolean selected, boolean focused) {
    Color color = selected ? javax.swing.UIManager.getColor("List.selectionBackground") : null;
    return color != null ? color : selected ? new Color(0xD5E1F7) : getListBackground();
  }

  public static Color getListForeground(boolean selected, boolean focused) {
    Color color = javax.swing.UIManager.getColor(selected ? "List.selectionForeground" : "List.foreground");
    return color != null ? color : Color.BLACK;
  }

  /** Whether the dark look and feel is on. */
  public static void setCursor(Component component, java.awt.Cursor cursor) {
    if (component.getCursor() != cursor) component.setCursor(cursor);
  }

  public static void invokeLaterIfNeeded(Runnable runnable) {
    if (SwingUtilities.isEventDispatchThread()) runnable.run();
    else SwingUtilities.invokeLater(runnable);
  }

  /** The font with the fallback fonts Swing gives its family, in the font's own style and size. */
  public static java.awt.Font getFontWithFallback(java.awt.Font font) {
    return javax.swing.text.StyleContext.getDefaultStyleContext().getFont(font.getFamily(), font.getStyle(), font.getSize())
      .deriveFont(font.getSize2D());
  }

  public static boolean isUnderDarcula() {
    return javax.swing.UIManager.getLookAndFeel().getName().contains("Darcula");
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

  public static Color getLabelDisabledForeground() {
    return Color.GRAY;
  }

  /** A CSS rule that sets the font, text colour and link colour of an HTML body. */
  public static String getCssFontDeclaration(java.awt.Font font, Color foreground, Color linkForeground, String liImg) {
    StringBuilder css = new StringBuilder("<style>body {font-family: \"").append(font.getFamily()).append("\"; font-size: ")
      .append(font.getSize()).append("pt;");
    if (foreground != null) css.append(" color: ").append(toHex(foreground)).append(';');
    css.append("}");
    if (linkForeground != null) css.append(" a {color: ").append(toHex(linkForeground)).append(";}");
    return css.append("</style>").toString();
  }

  private static String toHex(Color color) {
    return String.format("#%02x%02x%02x", color.getRed(), color.getGreen(), color.getBlue());
  }
}
