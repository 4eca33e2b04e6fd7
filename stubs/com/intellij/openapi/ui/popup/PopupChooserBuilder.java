// Stand-in for the IDE platform's chooser popup builder (host code, not served by any registry): keeps what it is told
// about the chooser (a list, tree or table) and its popup, and builds a popup over it.
package com.intellij.openapi.ui.popup;

import com.intellij.openapi.ui.GenericListComponentUpdater;
import com.intellij.openapi.util.Computable;
import com.intellij.ui.ActiveComponent;
import com.intellij.ui.JBSplitter;
import com.intellij.ui.popup.AbstractPopup;
import com.intellij.util.Consumer;
import com.intellij.util.Function;
import com.intellij.util.Processor;

import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.KeyStroke;
import javax.swing.ListCellRenderer;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionListener;
import java.util.Set;

public class PopupChooserBuilder<T> implements IPopupChooserBuilder<T> {
  private Runnable itemChosenRunnable;
  private Consumer<? super T> itemChosenCallback;
  private Consumer<? super Set<T>> itemsChosenCallback;
  private String title;
  private JComponent southComponent;
  private Processor<? super JBPopup> couldPin;
  private boolean requestFocus;
  private boolean resizable;
  private boolean movable;
  private String dimensionServiceKey;
  private boolean useDimensionServiceForXYLocation;
  private ActiveComponent commandButton;
  private boolean modalContext;
  private Dimension minSize;
  private java.util.Map<KeyStroke, ActionListener> keyboardActions = new java.util.HashMap<>();
  private boolean cancelKeyEnabled;
  private Computable<Boolean> cancelCallback;
  private boolean cancelOnClickOutside;
  private Component settingButton;
  private java.util.List<JBPopupListener> listeners = new java.util.ArrayList<>();
  private Function<? super T, String> namerForFiltering;
  private boolean filterAlwaysVisible;
  private boolean autoSelectIfEmpty;
  private int selectionMode;
  private T selectedValue;
  private boolean selectedValueScroll;
  private Consumer<? super T> itemSelectedCallback;
  private Font font;
  private ListCellRenderer<? super T> renderer;
  private java.util.List<KeyStroke> chooseKeystrokes = new java.util.ArrayList<>();
  private JBSplitter contentSplitter;
  private String adText;
  private String accessibleName;
  private int visibleRowCount = 15;
  private boolean closeOnEnter;
  private JComponent eastComponent;
  private Component[] focusOwners;
  private float alpha;
  private boolean mayBeParent;
  private boolean autoselectOnMouseMove;
  private boolean cancelOnWindowDeactivation;
  private boolean cancelOnOtherWindowOpen;
  private boolean autoPackHeightOnFiltering;
  private JComponent chooserComponent;

  public PopupChooserBuilder(JList<T> list) {
    chooserComponent = list;
  }

  public PopupChooserBuilder(JTree tree) {
    chooserComponent = tree;
  }

  public PopupChooserBuilder(JTable table) {
    chooserComponent = table;
  }

  public PopupChooserBuilder<T> setItemChosenCallback(Runnable runnable) {
    itemChosenRunnable = runnable;
    return this;
  }

  public IPopupChooserBuilder<T> setItemChosenCallback(Consumer<? super T> callback) {
    itemChosenCallback = callback;
    return this;
  }

  public IPopupChooserBuilder<T> setItemsChosenCallback(Consumer<? super Set<T>> callback) {
    itemsChosenCallback = callback;
    return this;
  }

  public PopupChooserBuilder<T> setTitle(String title) {
    title = title;
    return this;
  }

  public PopupChooserBuilder<T> setSouthComponent(JComponent cmp) {
    southComponent = cmp;
    return this;
  }

  public PopupChooserBuilder<T> setCouldPin(Processor<? super JBPopup> callback) {
    couldPin = callback;
    return this;
  }

  public PopupChooserBuilder<T> setRequestFocus(boolean requestFocus) {
    requestFocus = requestFocus;
    return this;
  }

  public PopupChooserBuilder<T> setResizable(boolean forceResizable) {
    resizable = forceResizable;
    return this;
  }

  public PopupChooserBuilder<T> setMovable(boolean forceMovable) {
    movable = forceMovable;
    return this;
  }

  public PopupChooserBuilder<T> setDimensionServiceKey(String key) {
    dimensionServiceKey = key;
    return this;
  }

  public PopupChooserBuilder<T> setUseDimensionServiceForXYLocation(boolean use) {
    useDimensionServiceForXYLocation = use;
    return this;
  }

  public PopupChooserBuilder<T> setCommandButton(ActiveComponent commandButton) {
    commandButton = commandButton;
    return this;
  }

  public PopupChooserBuilder<T> setModalContext(boolean modalContext) {
    modalContext = modalContext;
    return this;
  }

  public PopupChooserBuilder<T> setMinSize(Dimension dimension) {
    minSize = dimension;
    return this;
  }

  public PopupChooserBuilder<T> registerKeyboardAction(KeyStroke keyStroke, ActionListener actionListener) {
    keyboardActions.put(keyStroke, actionListener);
    return this;
  }

  public PopupChooserBuilder<T> setCancelKeyEnabled(boolean enabled) {
    cancelKeyEnabled = enabled;
    return this;
  }

  public PopupChooserBuilder<T> setCancelCallback(Computable<Boolean> callback) {
    cancelCallback = callback;
    return this;
  }

  public PopupChooserBuilder<T> setCancelOnClickOutside(boolean cancelOnClickOutside) {
    cancelOnClickOutside = cancelOnClickOutside;
    return this;
  }

  public PopupChooserBuilder<T> setSettingButton(Component button) {
    settingButton = button;
    return this;
  }

  public PopupChooserBuilder<T> addListener(JBPopupListener listener) {
    listeners.add(listener);
    return this;
  }

  public PopupChooserBuilder<T> setFilteringEnabled(Function<Object, String> namer) {
    namerForFiltering = namer == null ? null : item -> namer.fun(item);
    return this;
  }

  public PopupChooserBuilder<T> setNamerForFiltering(Function<? super T, String> namer) {
    namerForFiltering = namer;
    return this;
  }

  public PopupChooserBuilder<T> setFilterAlwaysVisible(boolean state) {
    filterAlwaysVisible = state;
    return this;
  }

  public PopupChooserBuilder<T> setAutoSelectIfEmpty(boolean autoSelect) {
    autoSelectIfEmpty = autoSelect;
    return this;
  }

  public IPopupChooserBuilder<T> setSelectionMode(int selection) {
    selectionMode = selection;
    return this;
  }

  public IPopupChooserBuilder<T> setSelectedValue(T preselection, boolean shouldScroll) {
    selectedValue = preselection;
    selectedValueScroll = shouldScroll;
    return this;
  }

  public IPopupChooserBuilder<T> setItemSelectedCallback(Consumer<? super T> c) {
    itemSelectedCallback = c;
    return this;
  }

  public IPopupChooserBuilder<T> setFont(Font f) {
    font = f;
    return this;
  }

  public IPopupChooserBuilder<T> setRenderer(ListCellRenderer<? super T> renderer) {
    renderer = renderer;
    return this;
  }

  public JBPopup createPopup() {
    return new AbstractPopup();
  }

  public GenericListComponentUpdater<T> getBackgroundUpdater() {
    return null;
  }

  public Function<? super T, String> getItemsNamer() {
    return namerForFiltering;
  }

  public IPopupChooserBuilder<T> withHintUpdateSupply() {
    return this;
  }

  public PopupChooserBuilder<T> addAdditionalChooseKeystroke(KeyStroke keyStroke) {
    chooseKeystrokes.add(keyStroke);
    return this;
  }

  public PopupChooserBuilder<T> setContentSplitter(JBSplitter splitter) {
    contentSplitter = splitter;
    return this;
  }

  public PopupChooserBuilder<T> setAdText(String ad) {
    adText = ad;
    return this;
  }

  public IPopupChooserBuilder<T> setAccessibleName(String title) {
    accessibleName = title;
    return this;
  }

  public int getVisibleRowCount() {
    return visibleRowCount;
  }

  public IPopupChooserBuilder<T> setVisibleRowCount(int visibleRowCount) {
    visibleRowCount = visibleRowCount;
    return this;
  }

  public PopupChooserBuilder<T> setCloseOnEnter(boolean closeOnEnter) {
    closeOnEnter = closeOnEnter;
    return this;
  }

  public JComponent getChooserComponent() {
    return chooserComponent;
  }

  public PopupChooserBuilder<T> setEastComponent(JComponent cmp) {
    eastComponent = cmp;
    return this;
  }

  public PopupChooserBuilder<T> setFocusOwners(Component[] focusOwners) {
    focusOwners = focusOwners;
    return this;
  }

  public PopupChooserBuilder<T> setAlpha(float alpha) {
    alpha = alpha;
    return this;
  }

  public PopupChooserBuilder<T> setMayBeParent(boolean mayBeParent) {
    mayBeParent = mayBeParent;
    return this;
  }

  public PopupChooserBuilder<T> setAdText(String ad, int alignment) {
    adText = ad;
    return this;
  }

  public JComponent getPreferableFocusComponent() {
    return chooserComponent;
  }

  public void addCenterComponentToContentPane(JPanel contentPane, JComponent component) {
    contentPane.add(component, java.awt.BorderLayout.CENTER);
  }

  public PopupChooserBuilder<T> setAutoselectOnMouseMove(boolean doAutoSelect) {
    autoselectOnMouseMove = doAutoSelect;
    return this;
  }

  public boolean isAutoselectOnMouseMove() {
    return autoselectOnMouseMove;
  }

  public PopupChooserBuilder<T> setCancelOnWindowDeactivation(boolean cancelOnWindowDeactivation) {
    cancelOnWindowDeactivation = cancelOnWindowDeactivation;
    return this;
  }

  public IPopupChooserBuilder<T> setCancelOnOtherWindowOpen(boolean cancelOnWindow) {
    cancelOnOtherWindowOpen = cancelOnWindow;
    return this;
  }

  public IPopupChooserBuilder<T> setAutoPackHeightOnFiltering(boolean autoPackHeightOnFiltering) {
    autoPackHeightOnFiltering = autoPackHeightOnFiltering;
    return this;
  }

  public boolean isAutoPackHeightOnFiltering() {
    return autoPackHeightOnFiltering;
  }
}
