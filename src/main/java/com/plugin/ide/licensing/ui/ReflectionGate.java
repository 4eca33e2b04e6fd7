package com.plugin.ide.licensing.ui;

import com.intellij.ide.plugins.IdeaPluginDescriptor;
import com.intellij.ide.plugins.newui.PluginLogoApi;
import com.intellij.openapi.Disposable;
import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.util.Disposer;
import com.intellij.ui.JBColor;
import com.intellij.ui.components.JBBox;
import com.intellij.ui.components.JBCheckBox;
import com.intellij.ui.components.JBList;
import com.intellij.ui.components.JBScrollPane;
import com.intellij.util.ui.JBUI;
import com.intellij.util.ui.UIUtil;
import com.plugin.core.agreement.AgreementProvider;
import com.plugin.ide.licensing.Bundle;
import com.plugin.ide.licensing.Entry;
import com.plugin.ide.licensing.PluginItem;
import com.galmeza.consent.ConsentPanel;
import com.galmeza.consent.ConsentPanelImpl;
import com.json.binding.AuthRequest;
import com.jetbrains.codeWithMe.model.ReflectionHelper;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Consumer;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;

import org.jetbrains.annotations.Nullable;

public final class ReflectionGate extends JPanel implements Disposable {
  private final Map<PluginItem, ItemPanel> itemPanels;
  private final PluginListModel model;
  final JList<PluginItem> list;
  final LicenseSource controller;
  final FeedbackAction statusListener;
  private final Box detailsBox = JBBox.createHorizontalBox();

  private static int listWidth() {
    return JBUI.scale(250);
  }

  public ReflectionGate(LicenseSource source, FeedbackAction feedback, long key) {
    super(new BorderLayout());
    try {
      int flag = ControlFlags.primary();
      controller = source;
      statusListener = feedback;
      model = new PluginListModel(source, key ^ 0xaf850802d91L);

      if (flag != 0) {
        List<IdeaPluginDescriptor> plugins = EditionChecker.getUnenabledLicensedPlugins();
        Object[] args = ReflectionHelper.noArgs();
        Method method = ReflectionHelper.method(2505135363029775210L, key);
        boolean skipProduct;
        try {
          skipProduct = (Boolean)method.invoke(plugins, args);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        if (!skipProduct) {
          model.addEntry(EditionChecker.product, key ^ 0x5b07407a7b5fL);
        }
        long rendererKey = key ^ 0x38cc954b7513L;
        long listKey = key ^ 0x146f73f853b7L;
        list = createList((int)(listKey >>> 32), (int)(listKey << 32 >>> 48), model,
                          new PluginListCellRenderer((int)(rendererKey >>> 32),
                                                     (int)(rendererKey << 32 >>> 48),
                                                     (short)(rendererKey << 48 >>> 48), source),
                          (short)(listKey << 48 >>> 48));
      }
      else {
        list = null;
      }

      ConsentPanel selectionConsent = new ConsentPanelImpl(source.getContext(), AuthRequest.OTHER);
      itemPanels = createItemPanels(source, key ^ 0x7dbdca43aa3dL, selectionConsent);
      JScrollPane pane = new JBScrollPane(list);
      pane.setBorder(null);
      pane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
      ActionBar actionBar = new ActionBar(selectionConsent, key ^ 0x21bd526b2c07L);
      actionBar.setOpaque(false);
      actionBar.setBorder(JBUI.Borders.empty(10));
      JPanel leftBox = new JPanel(new BorderLayout());
      leftBox.setBackground(UIUtil.getListBackground());
      leftBox.add(pane, decodeString(-833998410 - 5058, 833998410 - 11972, (int)key));
      leftBox.add(actionBar, decodeString(-833998410 - 5057, 833998410 - 6056, (int)key));

      list.addListSelectionListener(event -> {
        int flag7 = ControlFlags.secondary();
        PluginItem selected = list.getSelectedValue();
        if (flag7 == 0 && selected == null) {
          list.setSelectedIndex(0);
          return;
        }
        if (selected == EditionChecker.product) {
          showDependencyChooser(98454632668432L ^ 0x11a36c72f3baL);
          if (flag7 == 0) {
            return;
          }
        }
        showPanel(selected, 98454632668432L ^ 0x60bfe48d03d2L);
      });

      detailsBox.setBorder(JBUI.Borders.customLine(JBColor.border(), 0, 1, 0, 0));

      add(leftBox, decodeString(-833998410 - 5056, 833998410 - 11242, (int)key));
      add(detailsBox, decodeString(-833998410 - 5055, -833998410 - -12248, (int)key));

      PluginItem selection = source.getSelectedPlugin();

      if (flag == 0 || selection != null) {
        list.setSelectedValue(selection, true);
      }
      else {
        list.setSelectedIndex(0);
      }

      updateStatus(key ^ 0x79e80e347395L);
      installHandler(selectionConsent, key ^ 0x40064a9cc180L);

      selectionConsent.addListener(key ^ 0x3b8a26d97bc6L, new ViewHandler(this, source));
    }
    catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  @Nullable
  public JComponent findDetailsPanel(int keyHigh, int keyMiddle, short keyLow) {
    long key = ((long)keyHigh << 32 | (long)keyMiddle << 48 >>> 32 | (long)keyLow << 48 >>> 48) ^ 0x197b5cc42b4eL;
    int flag = ControlFlags.primary();
    Component component = detailsBox;
    if (flag != 0) {
      if (detailsBox.getComponentCount() <= 0) {
        return null;
      }
      component = detailsBox.getComponent(0);
      if (!(component instanceof ItemPanel)) {
        return null;
      }
    }

    return ((ItemPanel)component).getDetailsComponent(key);
  }

  @Override
  public void dispose() {
  }

  private static void installHandler(ConsentPanel selectionConsent, long key) {
    selectionConsent.addListener(key ^ 0x7b8c6c45ba46L, new SelectionHandler(selectionConsent));
  }

  @Nullable
  public ItemPanel getItemPanel(PluginItem plugin, long key) {
    try {
      Object[] args = ReflectionHelper.args(plugin);
      Method method = ReflectionHelper.method(-7243981024883543564L, key);
      Object value;
      try {
        value = method.invoke(itemPanels, args);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      return (ItemPanel)value;
    }
    catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  private Map createItemPanels(LicenseSource source, long key, ConsentPanel consent) {
    try {
      long panelKey = key ^ 0x11431d2ebd44L;
      int flag = ControlFlags.secondary();

      Map<PluginItem, ItemPanel> itemPanels = new HashMap<>();
      PluginItem selection = source.getPrimaryPlugin();

      if (flag != 0) {
        return itemPanels;
      }

      if (selection != null) {
        Object[] args = ReflectionHelper.args(selection, createItemPanel((int)(panelKey >>> 32),
                                                                         selection,
                                                                         (int)(panelKey << 32 >>> 48),
                                                                         (short)(panelKey << 48 >>> 48), controller,
                                                                         consent));
        Method method = ReflectionHelper.method(-8606975083744590945L, key);
        try {
          method.invoke(itemPanels, args);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }

      source.getOtherPlugins().forEach(plugin -> {
        try {
          long pluginKey = 66743232738732L;
          long entryKey = pluginKey ^ 0x1ffc78a8050L;
          Object[] args = ReflectionHelper.args(plugin, createItemPanel((int)(entryKey >>> 32),
                                                                        plugin,
                                                                        (int)(entryKey << 32 >>> 48),
                                                                        (short)(entryKey << 48 >>> 48),
                                                                        controller, consent));
          Method method = ReflectionHelper.method(-5360988351289606517L, pluginKey);
          try {
            method.invoke(itemPanels, args);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        catch (Throwable thrown) {
          throw rethrow(thrown);
        }
      });
      return itemPanels;
    }
    catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  private void showDependencyChooser(long key) {
    try {
      List<IdeaPluginDescriptor> inactiveGradePlugins = EditionChecker.getUnenabledLicensedPlugins();
      ArrayList<JBCheckBox> checkBoxes = new ArrayList<>();
      JButton installButton = new JButton(Bundle.message(decodeString(756667110 + (char)-263, 756667110 + (char)-9205, (int)key)));

      // Enables the button while at least one check box is selected.
      Runnable check = () -> {
        try {
          long checkKey = 15246364968183L;
          int flag1 = ControlFlags.secondary();
          Object[] iteratorArgs = ReflectionHelper.noArgs();
          Method iteratorMethod = ReflectionHelper.method(337599799458118758L, checkKey);
          Iterator<?> it;
          try {
            it = (Iterator<?>)iteratorMethod.invoke(checkBoxes, iteratorArgs);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          while (true) {
            Object[] hasNextArgs = ReflectionHelper.noArgs();
            Method hasNextMethod = ReflectionHelper.method(343824850260618861L, checkKey);
            boolean hasNext;
            try {
              hasNext = (Boolean)hasNextMethod.invoke(it, hasNextArgs);
            }
            catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            if (!hasNext) {
              break;
            }

            Object[] nextArgs = ReflectionHelper.noArgs();
            Method nextMethod = ReflectionHelper.method(343912838219939964L, checkKey);
            Object next;
            try {
              next = nextMethod.invoke(it, nextArgs);
            }
            catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            JBCheckBox box = (JBCheckBox)next;
            if (flag1 != 0) {
              return;
            }
            if (box.isSelected()) {
              installButton.setEnabled(true);
              return;
            }
          }

          installButton.setEnabled(false);
        }
        catch (Throwable thrown) {
          throw rethrow(thrown);
        }
      };

      inactiveGradePlugins.forEach((Consumer<IdeaPluginDescriptor>)descriptor -> {
        try {
          long boxKey = 118586257775587L;
          JBCheckBox box = new JBCheckBox(descriptor.getName());
          Object[] args = ReflectionHelper.args(box);
          Method method = ReflectionHelper.method(1998378630114636356L, boxKey);
          try {
            method.invoke(checkBoxes, args);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          box.setTextIcon(PluginLogoApi.getIcon(descriptor, 16, 16, null));
          box.setBorder(JBUI.Borders.empty(4, 12, 8, 0));
          box.addChangeListener(e -> check.run());
        }
        catch (Throwable thrown) {
          throw rethrow(thrown);
        }
      });

      check.run();

      installButton.addActionListener(new ButtonAction(this, inactiveGradePlugins, checkBoxes));

      JPanel panel = new JPanel();
      panel.setLayout(new BoxLayout(panel, BoxLayout.Y_AXIS));
      panel.add(new JLabel(Bundle.message(decodeString(756667110 + (char)-264, 756798180 - (char)-6587, (int)key))));
      Object[] args = ReflectionHelper.args((Consumer<JBCheckBox>)c -> panel.add(c));
      Method method = ReflectionHelper.method(-1228667212563074327L, key);
      try {
        method.invoke(checkBoxes, args);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      panel.add(installButton);
      panel.setBorder(JBUI.Borders.empty(16));

      SwingUtilities.invokeLater(() -> {
        detailsBox.removeAll();
        detailsBox.add(JBUI.Panels.simplePanel().addToTop(JBUI.Panels.simplePanel().addToLeft(panel)));
        detailsBox.revalidate();
        detailsBox.repaint();
      });
    }
    catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  private ItemPanel createItemPanel(int keyHigh, PluginItem plugin, int keyMiddle, short keyLow, LicenseSource source, ConsentPanel consent) {
    long key = (long)keyHigh << 32 | (long)keyMiddle << 48 >>> 32 | (long)keyLow << 48 >>> 48;
    int flag = ControlFlags.secondary();

    String status = flag != 0 || source.getSelectedPlugin() == plugin ? source.getSelectionStatus() : null;
    ItemPanel panel = new ItemPanel(plugin, source, consent, status, key ^ 0x267e23b1eed0L);
    Disposer.register(this, panel);

    panel.addListener(key ^ 0xdfba9df8f39L, model);
    panel.addListener(key ^ 0xdfba9df8f39L, item -> updateStatus(0x3c5f6e1cb274L ^ 0x1405ae62e364L));
    panel.addListener(key ^ 0xdfba9df8f39L, new ActionHandler(this));
    panel.setMinimumSize(panel.getPreferredSize());
    return panel;
  }

  private void showPanel(PluginItem plugin, long key) {
    try {
      Object[] args = ReflectionHelper.args(plugin);
      Method method = ReflectionHelper.method(2232198295372231798L, key);
      Object value;
      try {
        value = method.invoke(itemPanels, args);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      JPanel panel = (JPanel)value;

      detailsBox.removeAll();
      detailsBox.add(panel);
      detailsBox.repaint();
    }
    catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  private void updateStatus(long key) {
    try {
      long itemsKey = key ^ 0x3c4d374fb032L;
      long stateKey = key ^ 0x9b72a85a62bL;
      int flag = ControlFlags.primary();
      PluginItem current = controller.getPrimaryPlugin();

      boolean unchanged;
      if (current == null) {
        unchanged = true;
      }
      else {
        Set<PluginItem> items = collectItems(itemsKey, false);
        Object[] args = ReflectionHelper.args(current);
        Method method = ReflectionHelper.method(5862230834958903022L, key);
        boolean contained;
        try {
          contained = (Boolean)method.invoke(items, args);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        unchanged = flag != 0 ? !contained : contained;
      }
      statusListener.updateState(unchanged, (int)(stateKey >>> 32), (int)(stateKey << 32 >>> 48), (short)(stateKey << 48 >>> 48));

      Set<PluginItem> selected = collectItems(itemsKey, true);

      if (current != null && flag != 0 && !unchanged) {
        Object[] args = ReflectionHelper.args(current);
        Method method = ReflectionHelper.method(5856939405167443460L, key);
        try {
          method.invoke(selected, args);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }

      int paidCount = 0;
      if (flag != 0) {
        if (!unchanged) {
          return;
        }
        Object[] args = ReflectionHelper.noArgs();
        Method method = ReflectionHelper.method(5849966998173539028L, key);
        boolean noneSelected;
        try {
          noneSelected = (Boolean)method.invoke(selected, args);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        if (noneSelected) {
          return;
        }
      }
      else {
        paidCount = unchanged ? 1 : 0;
      }

      int freeCount = 0;
      Object[] iteratorArgs = ReflectionHelper.noArgs();
      Method iteratorMethod = ReflectionHelper.method(5846605640259208770L, key);
      Iterator<?> it;
      try {
        it = (Iterator<?>)iteratorMethod.invoke(selected, iteratorArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      while (true) {
        Object[] hasNextArgs = ReflectionHelper.noArgs();
        Method hasNextMethod = ReflectionHelper.method(5846419323394538378L, key);
        boolean hasNext;
        try {
          hasNext = (Boolean)hasNextMethod.invoke(it, hasNextArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        if (!hasNext) {
          break;
        }

        Object[] nextArgs = ReflectionHelper.noArgs();
        Method nextMethod = ReflectionHelper.method(5846507259741246875L, key);
        Object next;
        try {
          next = nextMethod.invoke(it, nextArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        PluginItem plugin = (PluginItem)next;
        Entry license = controller.getEntry(plugin);

        if (flag == 0) {
          return;
        }

        if (license != null) {
          if (license.isFree()) {
            freeCount++;
          }
          else {
            paidCount++;
          }
        }
      }

      statusListener.setStatusText(paidCount > 0 ? Bundle.message(decodeString(-1065468030 - -12004, 1065468030 + 8620, (int)key), Integer.valueOf(paidCount))
                                                 : Bundle.message(decodeString(-1065468030 - -12007, 1065468030 - 15476, (int)key), Integer.valueOf(freeCount)));
    }
    catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  private Set<PluginItem> collectItems(long key, boolean maskSelection) {
    try {
      int flag = ControlFlags.primary();

      Set<PluginItem> selected = null;
      int size = model.getSize();
      boolean stopped = false;

      for (int i = 0; i < size; i++) {
        PluginItem plugin = model.itemAt(key ^ 0x45644ab43ab2L, i);
        Entry entry = controller.getEntry(plugin);

        if (flag == 0) {
          stopped = true;
          break;
        }
        if (entry == null) {
          continue;
        }

        AgreementProvider type = entry.getAgreement();
        // Entries without an agreement are always collected, others only when masked and required.
        if (type != null && !(maskSelection && type.isRequired())) {
          continue;
        }

        if (selected == null) {
          selected = new HashSet<>();
        }

        Object[] args = ReflectionHelper.args(plugin);
        Method method = ReflectionHelper.method(-2202597478705346303L, key);
        try {
          method.invoke(selected, args);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }

      if (!stopped && (flag == 0 || selected != null)) {
        return selected;
      }

      Object[] args = ReflectionHelper.noArgs();
      Method method = ReflectionHelper.method(-2204112550398532497L, key);
      try {
        return (Set<PluginItem>)method.invoke(null, args);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    }
    catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  private JList createList(int keyHigh, int keyMiddle, PluginListModel model, PluginListCellRenderer renderer, short keyLow) {
    long key = (long)keyHigh << 32 | (long)keyMiddle << 48 >>> 32 | (long)keyLow << 48 >>> 48;
    int flag = ControlFlags.secondary();
    boolean inIde = ApplicationManager.getApplication() != null;
    JList<PluginItem> list = inIde ? new JBList<>(model) : new JList<>(model);

    list.setCellRenderer(renderer);
    list.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    int width = listWidth();
    for (int index = 0; index < model.getSize(); index++) {
      PluginItem plugin = model.itemAt(key ^ 0x14ae0037aaa2L, index);
      Component component = renderer.createComponent(list, plugin, key ^ 0x516164feff99L, 0, false, false);
      width = Integer.max(width, component.getPreferredSize().width);

      if (flag != 0) {
        break;
      }
    }
    Dimension size = list.getMaximumSize();
    size.width = width;
    list.setMaximumSize(size);
    Dimension preferredSize = list.getPreferredSize();
    preferredSize.width = width;

    if (flag == 0) {
      list.setPreferredSize(preferredSize);

      if (inIde) {
        ((JBList)list).setExpandableItemsEnabled(true);
      }
    }

    if (flag != 0 || !inIde) {
      list.addMouseMotionListener(new ListMouseHandler(this, list, model));
    }
    list.getAccessibleContext().setAccessibleName(Bundle.message(decodeString(-1112391090 - -3063, 1112391090 + 3022, (int)key)));

    return list;
  }

  // Builds the encoded string table.
  static {
    String[] decoded = new String[9];
    int count = 0;
    String data = "";
    int length = data.length();
    int partLength = '\u0006';
    int position = -1;
    int key = 26;
    boolean secondPart = false;

    while (true) {
      position++;
      char[] chars = data.substring(position, position + partLength).toCharArray();
      int k = 0;
      do {
        int mask;
        switch (k % 7) {
          case 0:
            mask = 52;
            break;
          case 1:
            mask = 79;
            break;
          case 2:
            mask = 9;
            break;
          case 3:
            mask = 54;
            break;
          case 4:
            mask = 50;
            break;
          case 5:
            mask = 124;
            break;
          default:
            mask = 87;
            break;
        }
        chars[k] = (char)(chars[k] ^ (key ^ mask));
        k++;
      }
      while (k < chars.length);
      decoded[count++] = new String(chars).intern();

      if ((position += partLength) < length) {
        partLength = data.charAt(position);
        continue;
      }
      if (secondPart) {
        break;
      }
      data = "";
      length = data.length();
      partLength = '7';
      position = -1;
      key = 87;
      secondPart = true;
    }

    strings = decoded;
    strings_tmp = new String[9];
  }

  private static final String[]
strings;
  private static final String[]
strings_tmp;

  // Decodes an entry of the string table and caches the result.
  private static String decodeString(int id, int seed, int key) {
    int index = (id ^ key ^ 0x3f71) & 0xffff;
      if (strings_tmp[ index ]
          == null) {
          char[] chars = strings[index].toCharArray();

          int shift;
          switch (chars[0] & 0xff) {
              case 0: shift = 224; break;
              case 1: shift = 87; break;
              case 2: shift = 172; break;
              case 3: shift = 80; break;
              case 4: shift = 241; break;
              case 5: shift = 204; break;
              case 6: shift = 96; break;
              case 7: shift = 111; break;
              case 8: shift = 246; break;
              case 9: shift = 143; break;
              case 10: shift = 202; break;
              case 11: shift = 187; break;
              case 12: shift = 93; break;
              case 13: shift = 235; break;
              case 14: shift = 21; break;
              case 15: shift = 79; break;
              case 16: shift = 0; break;
              case 17: shift = 81; break;
              case 18: shift = 15; break;
              case 19: shift = 115; break;
              case 20: shift = 244; break;
              case 21: shift = 107; break;
              case 22: shift = 48; break;
              case 23: shift = 105; break;
              case 24: shift = 151; break;
              case 25: shift = 46; break;
              case 26: shift = 165; break;
              case 27: shift = 74; break;
              case 28: shift = 138; break;
              case 29: shift = 167; break;
              case 30: shift = 182; break;
              case 31: shift = 140; break;
              case 32: shift = 168; break;
              case 33: shift = 159; break;
              case 34: shift = 217; break;
              case 35: shift = 78; break;
              case 36: shift = 100; break;
              case 37: shift = 135; break;
              case 38: shift = 219; break;
              case 39: shift = 12; break;
              case 40: shift = 175; break;
              case 41: shift = 156; break;
              case 42: shift = 181; break;
              case 43: shift = 150; break;
              case 44: shift = 44; break;
              case 45: shift = 214; break;
              case 46: shift = 37; break;
              case 47: shift = 164; break;
              case 48: shift = 125; break;
              case 49: shift = 254; break;
              case 50: shift = 218; break;
              case 51: shift = 210; break;
              case 52: shift = 7; break;
              case 53: shift = 124; break;
              case 54: shift = 41; break;
              case 55: shift = 43; break;
              case 56: shift = 61; break;
              case 57: shift = 248; break;
              case 58: shift = 36; break;
              case 59: shift = 22; break;
              case 60: shift = 169; break;
              case 61: shift = 208; break;
              case 62: shift = 195; break;
              case 63: shift = 94; break;
              case 64: shift = 180; break;
              case 65: shift = 255; break;
              case 66: shift = 127; break;
              case 67: shift = 230; break;
              case 68: shift = 82; break;
              case 69: shift = 186; break;
              case 70: shift = 49; break;
              case 71: shift = 109; break;
              case 72: shift = 54; break;
              case 73: shift = 132; break;
              case 74: shift = 183; break;
              case 75: shift = 47; break;
              case 76: shift = 236; break;
              case 77: shift = 233; break;
              case 78: shift = 89; break;
              case 79: shift = 92; break;
              case 80: shift = 197; break;
              case 81: shift = 142; break;
              case 82: shift = 201; break;
              case 83: shift = 189; break;
              case 84: shift = 161; break;
              case 85: shift = 252; break;
              case 86: shift = 34; break;
              case 87: shift = 190; break;
              case 88: shift = 163; break;
              case 89: shift = 147; break;
              case 90: shift = 70; break;
              case 91: shift = 196; break;
              case 92: shift = 13; break;
              case 93: shift = 32; break;
              case 94: shift = 112; break;
              case 95: shift = 72; break;
              case 96: shift = 145; break;
              case 97: shift = 85; break;
              case 98: shift = 18; break;
              case 99: shift = 222; break;
              case 100: shift = 73; break;
              case 101: shift = 155; break;
              case 102: shift = 102; break;
              case 103: shift = 120; break;
              case 104: shift = 126; break;
              case 105: shift = 149; break;
              case 106: shift = 108; break;
              case 107: shift = 166; break;
              case 108: shift = 30; break;
              case 109: shift = 90; break;
              case 110: shift = 114; break;
              case 111: shift = 58; break;
              case 112: shift = 38; break;
              case 113: shift = 234; break;
              case 114: shift = 130; break;
              case 115: shift = 68; break;
              case 116: shift = 216; break;
              case 117: shift = 75; break;
              case 118: shift = 242; break;
              case 119: shift = 53; break;
              case 120: shift = 64; break;
              case 121: shift = 136; break;
              case 122: shift = 56; break;
              case 123: shift = 117; break;
              case 124: shift = 95; break;
              case 125: shift = 170; break;
              case 126: shift = 220; break;
              case 127: shift = 158; break;
              case 128: shift = 99; break;
              case 129: shift = 2; break;
              case 130: shift = 226; break;
              case 131: shift = 119; break;
              case 132: shift = 52; break;
              case 133: shift = 5; break;
              case 134: shift = 59; break;
              case 135: shift = 69; break;
              case 136: shift = 116; break;
              case 137: shift = 104; break;
              case 138: shift = 19; break;
              case 139: shift = 203; break;
              case 140: shift = 215; break;
              case 141: shift = 1; break;
              case 142: shift = 173; break;
              case 143: shift = 188; break;
              case 144: shift = 198; break;
              case 145: shift = 231; break;
              case 146: shift = 113; break;
              case 147: shift = 129; break;
              case 148: shift = 192; break;
              case 149: shift = 29; break;
              case 150: shift = 110; break;
              case 151: shift = 154; break;
              case 152: shift = 228; break;
              case 153: shift = 221; break;
              case 154: shift = 71; break;
              case 155: shift = 207; break;
              case 156: shift = 250; break;
              case 157: shift = 27; break;
              case 158: shift = 26; break;
              case 159: shift = 23; break;
              case 160: shift = 134; break;
              case 161: shift = 243; break;
              case 162: shift = 6; break;
              case 163: shift = 33; break;
              case 164: shift = 191; break;
              case 165: shift = 118; break;
              case 166: shift = 55; break;
              case 167: shift = 67; break;
              case 168: shift = 14; break;
              case 169: shift = 86; break;
              case 170: shift = 237; break;
              case 171: shift = 25; break;
              case 172: shift = 4; break;
              case 173: shift = 137; break;
              case 174: shift = 35; break;
              case 175: shift = 17; break;
              case 176: shift = 40; break;
              case 177: shift = 249; break;
              case 178: shift = 247; break;
              case 179: shift = 131; break;
              case 180: shift = 211; break;
              case 181: shift = 209; break;
              case 182: shift = 206; break;
              case 183: shift = 39; break;
              case 184: shift = 28; break;
              case 185: shift = 101; break;
              case 186: shift = 239; break;
              case 187: shift = 133; break;
              case 188: shift = 66; break;
              case 189: shift = 232; break;
              case 190: shift = 45; break;
              case 191: shift = 31; break;
              case 192: shift = 8; break;
              case 193: shift = 51; break;
              case 194: shift = 20; break;
              case 195: shift = 91; break;
              case 196: shift = 9; break;
              case 197: shift = 3; break;
              case 198: shift = 200; break;
              case 199: shift = 76; break;
              case 200: shift = 178; break;
              case 201: shift = 144; break;
              case 202: shift = 84; break;
              case 203: shift = 238; break;
              case 204: shift = 174; break;
              case 205: shift = 193; break;
              case 206: shift = 223; break;
              case 207: shift = 146; break;
              case 208: shift = 171; break;
              case 209: shift = 205; break;
              case 210: shift = 225; break;
              case 211: shift = 128; break;
              case 212: shift = 179; break;
              case 213: shift = 123; break;
              case 214: shift = 42; break;
              case 215: shift = 153; break;
              case 216: shift = 152; break;
              case 217: shift = 157; break;
              case 218: shift = 97; break;
              case 219: shift = 65; break;
              case 220: shift = 213; break;
              case 221: shift = 11; break;
              case 222: shift = 57; break;
              case 223: shift = 88; break;
              case 224: shift = 245; break;
              case 225: shift = 106; break;
              case 226: shift = 139; break;
              case 227: shift = 10; break;
              case 228: shift = 121; break;
              case 229: shift = 229; break;
              case 230: shift = 63; break;
              case 231: shift = 77; break;
              case 232: shift = 251; break;
              case 233: shift = 83; break;
              case 234: shift = 103; break;
              case 235: shift = 253; break;
              case 236: shift = 160; break;
              case 237: shift = 122; break;
              case 238: shift = 227; break;
              case 239: shift = 162; break;
              case 240: shift = 60; break;
              case 241: shift = 141; break;
              case 242: shift = 177; break;
              case 243: shift = 176; break;
              case 244: shift = 240; break;
              case 245: shift = 212; break;
              case 246: shift = 62; break;
              case 247: shift = 24; break;
              case 248: shift = 194; break;
              case 249: shift = 199; break;
              case 250: shift = 184; break;
              case 251: shift = 50; break;
              case 252: shift = 185; break;
              case 253: shift = 16; break;
              case 254: shift = 148; break;
              default: shift = 98; break;
          }

          int mixed = seed ^ key;
          int evenKey = (mixed & 0xff) - shift;
          if (evenKey < 0) {
              evenKey += 256;
          }

          int oddKey = ((mixed & 0xffff) >>> 8) - shift;
          if (oddKey < 0) {
              oddKey += 256;
          }

          for (int k = 0; k < chars.length; k++) {
              if (k % 2 == 0) {
                  chars[k] = (char) (chars[k] ^ evenKey);
                  evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[k]) & 0xff;
              } else {
                  chars[k] = (char) (chars[k] ^ oddKey);
                  oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[k]) & 0xff;
              }
          }

          strings_tmp[
                      index] =
                  new String(chars)
                      .intern();
      }

      return strings_tmp[
                         index
          ];
  }

  // Rethrows any throwable without declaring it.
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T)thrown;
  }
}
