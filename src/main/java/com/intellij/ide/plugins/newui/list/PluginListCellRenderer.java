/*
 * Renders each product row of a Swing list as a panel with a 40-pixel icon on the left and a bold
 * name above a colored status line, inside a SelectablePanel that draws the rounded selection. For
 * the first row of a group, the cell also gets a group header caption.
 * getListCellRendererComponent derives a long value and hands it to buildCell, which splits it
 * into several derived values. getHeaderText, getDescription, getPluginIcon, getTextColor and
 * createSectionPanel pass these to decodeString to fetch their label texts, layout constraints and
 * theme color name from a static table, and each decoded string is cached per slot. The
 * constructor fills iconCache either at once or later on the Swing event thread, and several
 * branches read counters from NotificationUtil, which buildCell itself can advance after each
 * cell.
 */
package com.intellij.ide.plugins.newui.list;

import com.intellij.icons.AllIcons;
import com.intellij.ide.nls.NlsMessages;
import com.intellij.ide.plugins.IdeaPluginDescriptor;
import com.intellij.ide.plugins.PluginManagerCore;
import com.intellij.ide.plugins.newui.PluginLogoApi;
import com.intellij.openapi.util.NlsContexts;
import com.intellij.openapi.util.SystemInfo;
import com.intellij.ui.AppUIUtil;
import com.intellij.ui.DarculaColors;
import com.intellij.ui.GroupHeaderSeparator;
import com.intellij.ui.JBColor;
import com.intellij.ui.LayeredIcon;
import com.intellij.ui.components.JBBox;
import com.intellij.ui.popup.list.SelectablePanel;
import com.intellij.ui.scale.ScaleContext;
import com.intellij.util.ui.JBInsets;
import com.intellij.util.ui.JBUI;
import com.intellij.util.ui.UIUtil;
import com.intellij.util.ui.accessibility.AccessibleContextUtil;
import com.licensing.client.core.AppServices;
import com.licensing.client.core.Entry;
import com.app.plugin.core.MessageFormatter;
import com.licensing.client.core.Product;
import com.json.binding.ListenerResult;
import com.licensing.common.model.AgreementProvider;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Executor;
import java.util.function.Consumer;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.ListCellRenderer;
import javax.swing.SwingUtilities;

import org.jetbrains.annotations.Nls;
import org.jetbrains.annotations.NotNull;

public final class PluginListCellRenderer implements ListCellRenderer {

  /**
   * Written by the constructor's callback, keyed by each plugin's product code, and read by
   * getPluginIcon, keyed by the product id. Because it is a HashMap, a null product code is stored
   * as an ordinary key.
   */
  private final Map<String, Icon> iconCache = new HashMap<>();
  /**
   * Supplies the entry, display name and default product for each row; every rendering method that
   * needs product data asks this object.
   */
  private final LicenseSource pluginSource;
  /**
   * Read afresh by buildCell and createSectionPanel on every call, so a change through setOpaque2
   * shows on the next repaint of the list.
   */
  private boolean opaque = true;
  /**
   * Filled once by the static initializer with 18 slots; decodeString turns its first argument
   * into an index into this array.
   */
  private static final String[] encodedStrings;
  /**
   * Parallel cache for decodeString: a slot stays null until that string is first requested, then
   * holds the interned result for all later calls.
   */
  private static final String[] decodedStrings;

  /**
   * Only stores the flag; nothing is repainted here, so callers must trigger a repaint of the list
   * themselves.
   */
  public void setOpaque2(boolean opaque) {
    this.opaque = opaque;
  }

  /**
   * Packs the three parts into one 64-bit value: keyHigh fills the top 32 bits, the low 16 bits of
   * keyMid go to bits 16 to 31, and the low 16 bits of keyLow go to bits 0 to 15. The result is
   * then XORed with a constant. getTextColor and createSectionPanel use the same packing.
   */
  public PluginListCellRenderer(final int keyHigh, final int keyMid, final short keyLow, LicenseSource source) {
    final long key = ((long) keyHigh << 32 | (long) keyMid << 48 >>> 32 | (long) keyLow << 48 >>> 48) ^ 0x3185713d2340L;
    // With state zero, every plugin that has a product code gets its icon cached. With any other
    // state, only the first plugin's icon is cached and the loop stops. This callback may run
    // later on the event thread, so early cells can render before iconCache holds anything.
    loadPluginsInto(key, plugins -> {
      int state = NotificationUtil.getState();

      for (IdeaPluginDescriptor plugin : plugins) {
        if (state == 0 && plugin.getProductCode() == null) {
          continue;
        }

        // The 40 by 40 size matches the application icon that getPluginIcon loads for
        // non-placeholder rows, so every row's logo takes the same space.
        Icon icon = PluginLogoApi.getIcon(plugin, 40, 40, null);
        iconCache.put(plugin.getProductCode(), icon);
        if (state != 0) {
          break;
        }
      }
    });

    // Assigned after loadPluginsInto; the callback touches only iconCache, so running it
    // immediately during construction does not depend on this field.
    pluginSource = source;
  }

  /**
   * Delivers the plugin list in one of two ways. When the state is zero and the plugin manager is
   * already initialized, it calls the consumer right away on the caller's thread. Otherwise it
   * waits for the enabled-plugin list future and runs the consumer through
   * SwingUtilities.invokeLater, so in that path iconCache is written only on the event thread.
   */
  private static void loadPluginsInto(long key, Consumer<List<IdeaPluginDescriptor>> consumer) {
    int state = NotificationUtil.getState();

    if (state == 0 && PluginManagerCore.arePluginsInitialized()) {
      consumer.accept(Arrays.asList(PluginManagerCore.getPlugins()));
      return;
    }

    // plugins are not loaded yet: deliver them on the EDT once available
    CompletableFuture enabledPlugins = PluginManagerCore.INSTANCE.getEnabledPluginRawList();
    // The executor lambda posts each completion task to the Swing event queue. The future is a raw
    // type, so the element type handed to the consumer is not checked at compile time.
    enabledPlugins.thenAcceptAsync(consumer, (Executor) runnable -> SwingUtilities.invokeLater(runnable));
  }

  /**
   * Derives five values by XORing key with fixed constants. Three of them are split into a high
   * int, a middle 16 bits and a low 16 bits, which are the inverse of the packing done in
   * getTextColor and createSectionPanel. For example, 0x123456789ABC splits into high 0x1234,
   * middle 0x5678 and low 0x9ABC. The low part becomes the short -25924, and repacking with a left
   * shift of 48 then an unsigned right shift of 48 restores 0x9ABC.
   */
  public Component buildCell(JList list, Product product, long key, int index, boolean isSelected, boolean cellHasFocus) {
    final long iconKey = key ^ 0x532a8c92433dL;
    final int iconKeyHigh = (int) (iconKey >>> 32);
    final int iconKeyMid = (int) (iconKey << 32 >>> 48);
    final int iconKeyLow = (int) (iconKey << 48 >>> 48);
    final long headerKey = key ^ 0x79c9d01089d7L;
    final long descriptionKey = key ^ 0x2ca0ef8ffe28L;
    final long colorKey = key ^ 0x63bb8280afc6L;
    final int colorKeyHigh = (int) (colorKey >>> 32);
    final int colorKeyMid = (int) (colorKey << 32 >>> 48);
    final int colorKeyLow = (int) (colorKey << 48 >>> 48);
    final long sectionKey = key ^ 0x3bdd002ff684L;
    final int sectionKeyHigh = (int) (sectionKey >>> 32);
    final int sectionKeyMid = (int) (sectionKey << 32 >>> 48);
    final int sectionKeyLow = (int) (sectionKey << 48 >>> 48);

    // This flag chooses between the two layouts below. With zero, the panel holds only the logo
    // and no group headers are added. With any other value, the text column, headers and
    // accessible name are added as well.
    int check = NotificationUtil.getCheckFlag();

    JPanel panel = new JPanel(new BorderLayout());
    panel.setOpaque(false);

    Color foreground = UIUtil.getListForeground(isSelected, true);

    Entry entry = pluginSource.getEntry(product);
    // When the flag is nonzero and the source has no entry for the product, provider is null;
    // otherwise it is the entry's provider.
    AgreementProvider provider = check != 0 && entry == null ? null : entry.getProvider();

    // False for default-type products. Otherwise it is true when the flag is nonzero and there is
    // no provider, or when the provider reports valid. Note that a true value makes getPluginIcon
    // draw the disabled badge over the logo.
    boolean valid = !EditionChecker.isDefaultType(product) && (check != 0 && provider == null || provider.isValid());

    JLabel logo = new JLabel(getPluginIcon(product, iconKeyHigh, iconKeyMid, (short) iconKeyLow, valid));
    // 6 pixels above and below, 10 at the sides, scaled for the current display.
    logo.setBorder(JBUI.Borders.empty(6, 10));
    // The BorderLayout constraint comes from decodeString. The (char) cast of a negative int turns
    // it into a value from 0 to 65535 before the subtraction, so the slot index is fixed at
    // compile time apart from the low bits of key.
    panel.add(logo, decodeString(649320780 - (char) -15559, 649320780 - 26841, (int) key));

    // Glue at the top, plus the glue added at the bottom in the nonzero-flag path, keeps the two
    // labels centered vertically next to the logo.
    Box box = new JBBox(BoxLayout.Y_AXIS);
    box.add(Box.createVerticalGlue());
    box.setBorder(JBUI.Borders.emptyRight(10));

    JLabel nameLabel = new JLabel(getHeaderText(headerKey, product));
    // The name is drawn bold at 13 points, whatever the default list font size is.
    nameLabel.setFont(nameLabel.getFont().deriveFont(13f).deriveFont(Font.BOLD));
    nameLabel.setForeground(foreground);
    box.add(nameLabel);

    // The 3-pixel gap is scaled with JBUI so it stays proportional on high-DPI screens.
    box.add(Box.createVerticalStrut(JBUI.scale(3)));

    JLabel descriptionLabel = new JLabel(getDescription(descriptionKey, product));

    // With a zero flag, a valid provider gets pink and any other provider gets the theme text
    // color. With a nonzero flag, a valid provider gets pink when selected and the theme color
    // otherwise, while a missing or invalid provider falls back to the normal list foreground.
    Color descriptionColor;
    if (check == 0) {
      descriptionColor = provider.isValid() ? getPinkColor() : getTextColor(colorKeyHigh, colorKeyMid, (short) colorKeyLow);
    }
    else {
      descriptionColor = provider != null && provider.isValid()
        ? isSelected ? getPinkColor() : getTextColor(colorKeyHigh, colorKeyMid, (short) colorKeyLow)
        : foreground;
    }

    descriptionLabel.setForeground(descriptionColor);
    if (check != 0) {
      // Outside Windows the description is one point smaller than the label's default font.
      if (!SystemInfo.isWindows) {
        descriptionLabel.setFont(descriptionLabel.getFont().deriveFont(descriptionLabel.getFont().getSize() - 1f));
      }
      box.add(descriptionLabel);

      box.add(Box.createVerticalGlue());

      panel.add(box, decodeString(649320780 - (char) -15558, -649320780 - -(char) -10185, (int) key));
    }

    // SelectablePanel draws the selection background itself, so the inner panel stays transparent
    // and only this wrapper paints.
    SelectablePanel selectablePanel = SelectablePanel.wrap(panel);
    boolean actualOpaque = opaque;
    // One pixel of vertical selection inset when opaque, none otherwise; the nonzero-flag path
    // below forces it back to zero.
    int verticalInset = actualOpaque ? 1 : 0;
    if (check != 0) {
      if (!actualOpaque) {
        selectablePanel.setOpaque(false);
      }
      if (isSelected) {
        // The selection color is set only for selected rows; unselected rows keep the plain list
        // background set on the next step.
        selectablePanel.setSelectionColor(UIUtil.getListBackground(isSelected, true));
      }
      selectablePanel.setBackground(UIUtil.getListBackground());
      selectablePanel.setSelectionArc(JBUI.CurrentTheme.Popup.Selection.ARC.get());
      verticalInset = 0;
    }
    // The same insets serve as the selection area and as an empty border, so the content sits
    // exactly inside the rounded selection shape.
    JBInsets selectionInsets = JBUI.insets(verticalInset, JBUI.CurrentTheme.Popup.Selection.LEFT_RIGHT_INSET.get());
    selectablePanel.setSelectionInsets(selectionInsets);
    selectablePanel.setBorder(JBUI.Borders.empty(selectionInsets));

    Component component = selectablePanel;

    // With a zero flag, only placeholder rows keep an opaque wrapper; every other row is made
    // transparent.
    if (check == 0) {
      if (!isPlaceholder(product)) {
        ((JPanel) component).setOpaque(false);
      }
    }
    else {
      // A placeholder row gets a header with a visible line when it is the first row or follows a
      // non-placeholder. A non-placeholder at index 0 gets a header with the line hidden. For rows
      // A (non-placeholder), B and C (both placeholders), A gets a header without a line, B one
      // with a line, and C none.
      if (isPlaceholder(product) && (index == 0 || !isPlaceholder((Product) list.getModel().getElementAt(index - 1)))) {
        component = createSectionPanel(sectionKeyHigh, list, sectionKeyMid, (short) sectionKeyLow, selectablePanel, MessageFormatter.format(decodeString(649320780 - (char) -15557, -649320780 - -32526, (int) key)), false);
      }
      else if (!isPlaceholder(product) && index == 0) {
        // The caption's format pattern is decoded from the table, and hideLine is true because
        // this header sits at the very top of the list.
        component = createSectionPanel(sectionKeyHigh, list, sectionKeyMid, (short) sectionKeyLow, selectablePanel, MessageFormatter.format(decodeString(649320780 - (char) -15556, 649320780 - 24590, (int) key)), true);
      }

      ((JPanel) component).getAccessibleContext().setAccessibleName(AccessibleContextUtil.combineAccessibleStrings(nameLabel.getText(), decodeString(649320780 - (char) -15563, 649320780 - (char) -10799, (int) key), descriptionLabel.getText()));
      // The section wrapper returned by createSectionPanel paints its own background too, so
      // transparency is applied to whatever component is returned.
      if (!opaque) {
        ((JPanel) component).setOpaque(false);
      }
    }

    // When a current application service exists, the incremented flag is written back through
    // NotificationUtil.setState. This means the state read by getDescription, getPluginIcon and
    // the constructor callback can change after the first cell is built.
    if (AppServices.getCurrent() != null) {
      check++;
      NotificationUtil.setState(check);
    }

    return component;
  }

  /**
   * The EditionChecker product gets a formatted text from the decoded table; every other product
   * shows the name the source reports.
   */
  private @Nls String getHeaderText(long key, Product product) {
    return product == EditionChecker.product ? MessageFormatter.format(decodeString(-157021860 - 27035, 157021860 + 21282, (int) key)) : pluginSource.getName(product);
  }

  /**
   * Repacks the three split parts into one long with the same bit layout as the constructor. The
   * packed value then fixes the decoded BorderLayout constraints for the two children.
   */
  private @NotNull JPanel createSectionPanel(final int keyHigh, final JList list, final @Nls int keyMid, final short keyLow, SelectablePanel panel, final @Nls String caption, final boolean hideLine) {
    final long key = (long) keyHigh << 32 | (long) keyMid << 48 >>> 32 | (long) keyLow << 48 >>> 48;

    // Horizontal box whose only child is the separator; its background copies the list's so the
    // header blends into the list when opaque.
    Box sectionPanel = new JBBox(BoxLayout.X_AXIS);
    sectionPanel.setOpaque(opaque);
    sectionPanel.setBackground(list.getBackground());
    // The insets put the caption 20 pixels in from the left and leave 8 pixels below it before the
    // row content.
    GroupHeaderSeparator separator = new GroupHeaderSeparator(new JBInsets(0, 20, 8, 0));
    separator.setCaption(caption);
    separator.setHideLine(hideLine);
    separator.setCaptionCentered(false);
    sectionPanel.add(separator);

    // The row's SelectablePanel and the header box go into one BorderLayout wrapper, placed by two
    // adjacent table strings.
    JPanel wrapper = new PluginItemPanel(this, new BorderLayout());
    wrapper.add(panel, decodeString(647879010 - (char) -1839, -647747940 + -(char) -7900, (int) key));
    wrapper.add(sectionPanel, decodeString(647879010 - (char) -1838, 647747940 + (char) -22652, (int) key));
    return wrapper;
  }

  /**
   * True when the product equals the source's default product; a nonzero check flag inverts the
   * answer. Both buildCell and getDescription depend on it.
   */
  private boolean isPlaceholder(Product product) {
    int check = NotificationUtil.getCheckFlag();

    boolean matches = product.equals(pluginSource.getDefault());
    if (check != 0) {
      matches = !matches;
    }
    return matches;
  }

  /**
   * Returns a single space rather than empty text for the EditionChecker product (while the state
   * is zero) and for default-type products, so the label still takes one line of height. In every
   * other case it picks a formatted status message.
   */
  private @NlsContexts.Label String getDescription(long key, Product product) {
    int state = NotificationUtil.getState();

    if (state == 0 && product == EditionChecker.product) {
      return " ";
    }
    if (EditionChecker.isDefaultType(product)) {
      return " ";
    }

    Entry entry = pluginSource.getEntry(product);
    AgreementProvider provider = state == 0 && entry == null ? null : entry.getProvider();

    // With state zero, a missing provider yields one of two texts depending on isPlaceholder, and
    // a valid provider yields its own text. Everything else falls through to the expiry messages
    // below.
    if (state == 0) {
      if (provider == null) {
        if (isPlaceholder(product)) {
          return MessageFormatter.format(decodeString(-918800700 - -(char) -20113, -918800700 - -(char) -14523, (int) key));
        }
        return MessageFormatter.format(decodeString(-918800700 - -(char) -20114, -918800700 - -26385, (int) key));
      }

      if (provider.isValid()) {
        return MessageFormatter.format(decodeString(-918800700 - -(char) -20115, 918800700 - 28017, (int) key));
      }
    }

    // A null expiry date, or a provider that is a ListenerResult, yields the text without a date.
    // Otherwise the expiry date is formatted in long form by NlsMessages and inserted into the
    // message.
    Date expiryDate = provider.getExpiryDate();

    if (expiryDate == null || provider instanceof ListenerResult) {
      return MessageFormatter.format(decodeString(-918800700 - -(char) -20116, -918800700 - -(char) -26638, (int) key));
    }

    return MessageFormatter.format(decodeString(-918800700 - -(char) -20109, -918800700 - -30889, (int) key), NlsMessages.formatDateLong(expiryDate));
  }

  /**
   * With state zero, placeholders take the icon cached under the product id and other products
   * take the 40-pixel application icon. The EditionChecker product always ends with the generic
   * plugin logo, and a missing icon falls back to that logo too. When showDisabled is true, the
   * result is layered under the disabled badge.
   */
  private Icon getPluginIcon(Product product, int keyHigh, int keyMid, short keyLow, boolean showDisabled) {
    int state = NotificationUtil.getState();

    Icon pluginIcon;
    if (state != 0) {
      pluginIcon = (Icon) (Object) this;
    }
    else if (isPlaceholder(product)) {
      pluginIcon = iconCache.get(product.getId());
    }
    else {
      pluginIcon = AppUIUtil.loadApplicationIcon(ScaleContext.create(), 40);
    }

    if (product == EditionChecker.product) {
      pluginIcon = AllIcons.Plugins.PluginLogo;
    }
    // Covers placeholders whose icon has not reached iconCache yet, for example while
    // loadPluginsInto is still waiting for the plugin list.
    if (state == 0 && pluginIcon == null) {
      pluginIcon = AllIcons.Plugins.PluginLogo;
    }

    if (showDisabled) {
      // The second layer is offset by 1 pixel horizontally and 6 vertically from the base icon's
      // origin.
      LayeredIcon layeredIcon = new LayeredIcon(2);
      layeredIcon.setIcon(pluginIcon, 0, 0);
      layeredIcon.setIcon(AllIcons.Plugins.Disabled, 1, 6);
      pluginIcon = layeredIcon;
    }
    return pluginIcon;
  }

  /**
   * Rebuilds the packed long, looks up a named theme color whose name comes from decodeString, and
   * falls back to a JBColor. That fallback uses the given integer RGB in light themes and
   * DarculaColors.RED in dark ones.
   */
  private static @NotNull JBColor getTextColor(int keyHigh, int keyMid, short keyLow) {
    final long key = (long) keyHigh << 32 | (long) keyMid << 48 >>> 32 | (long) keyLow << 48 >>> 48;

    final JBColor color = JBColor.namedColor(decodeString(-1540072500 + -(char) -24076, -1540072500 - 31550, (int) key), new JBColor(new Color(13050413), DarculaColors.RED));
    return color;
  }

  private static JBColor getPinkColor() {
    return JBColor.PINK;
  }

  /**
   * The long passed on is the XOR of two constants, so it is the same for every row. The cast
   * means the list model must hold only Product values.
   */
  @Override
  public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {

    long key = 0xd9bfd836ad1L ^ 0x192724cfe47aL;
    return buildCell(list, (Product) value, key, index, isSelected, cellHasFocus);
  }

  /**
   * The slot index is the low 16 bits of indexKey XOR version XOR a constant. A cached slot is
   * returned directly; otherwise the stored characters are transformed once, interned and cached.
   */
  private static String decodeString(int indexKey, int seedKey, int version) {
    int index = (indexKey ^ version ^ 0xFFFF98B8) & 0xFFFF;
    if (PluginListCellRenderer.decodedStrings[index] == null) {
      char[] chars = PluginListCellRenderer.encodedStrings[index].toCharArray();
      int seed;
      // Only the low byte of the first character selects the starting value; a low byte of 255
      // reaches the default branch.
      switch (chars[0] & 0xFF) {
        case 0: {
          seed = 88;
          break;
        }
        case 1: {
          seed = 245;
          break;
        }
        case 2: {
          seed = 5;
          break;
        }
        case 3: {
          seed = 142;
          break;
        }
        case 4: {
          seed = 93;
          break;
        }
        case 5: {
          seed = 227;
          break;
        }
        case 6: {
          seed = 109;
          break;
        }
        case 7: {
          seed = 11;
          break;
        }
        case 8: {
          seed = 111;
          break;
        }
        case 9: {
          seed = 149;
          break;
        }
        case 10: {
          seed = 193;
          break;
        }
        case 11: {
          seed = 105;
          break;
        }
        case 12: {
          seed = 127;
          break;
        }
        case 13: {
          seed = 152;
          break;
        }
        case 14: {
          seed = 210;
          break;
        }
        case 15: {
          seed = 136;
          break;
        }
        case 16: {
          seed = 165;
          break;
        }
        case 17: {
          seed = 123;
          break;
        }
        case 18: {
          seed = 176;
          break;
        }
        case 19: {
          seed = 230;
          break;
        }
        case 20: {
          seed = 15;
          break;
        }
        case 21: {
          seed = 141;
          break;
        }
        case 22: {
          seed = 39;
          break;
        }
        case 23: {
          seed = 240;
          break;
        }
        case 24: {
          seed = 137;
          break;
        }
        case 25: {
          seed = 84;
          break;
        }
        case 26: {
          seed = 148;
          break;
        }
        case 27: {
          seed = 33;
          break;
        }
        case 28: {
          seed = 252;
          break;
        }
        case 29: {
          seed = 92;
          break;
        }
        case 30: {
          seed = 110;
          break;
        }
        case 31: {
          seed = 114;
          break;
        }
        case 32: {
          seed = 129;
          break;
        }
        case 33: {
          seed = 200;
          break;
        }
        case 34: {
          seed = 21;
          break;
        }
        case 35: {
          seed = 46;
          break;
        }
        case 36: {
          seed = 119;
          break;
        }
        case 37: {
          seed = 211;
          break;
        }
        case 38: {
          seed = 71;
          break;
        }
        case 39: {
          seed = 179;
          break;
        }
        case 40: {
          seed = 219;
          break;
        }
        case 41: {
          seed = 106;
          break;
        }
        case 42: {
          seed = 124;
          break;
        }
        case 43: {
          seed = 190;
          break;
        }
        case 44: {
          seed = 145;
          break;
        }
        case 45: {
          seed = 134;
          break;
        }
        case 46: {
          seed = 206;
          break;
        }
        case 47: {
          seed = 108;
          break;
        }
        case 48: {
          seed = 178;
          break;
        }
        case 49: {
          seed = 191;
          break;
        }
        case 50: {
          seed = 113;
          break;
        }
        case 51: {
          seed = 168;
          break;
        }
        case 52: {
          seed = 44;
          break;
        }
        case 53: {
          seed = 79;
          break;
        }
        case 54: {
          seed = 180;
          break;
        }
        case 55: {
          seed = 28;
          break;
        }
        case 56: {
          seed = 73;
          break;
        }
        case 57: {
          seed = 116;
          break;
        }
        case 58: {
          seed = 117;
          break;
        }
        case 59: {
          seed = 146;
          break;
        }
        case 60: {
          seed = 97;
          break;
        }
        case 61: {
          seed = 144;
          break;
        }
        case 62: {
          seed = 66;
          break;
        }
        case 63: {
          seed = 16;
          break;
        }
        case 64: {
          seed = 10;
          break;
        }
        case 65: {
          seed = 100;
          break;
        }
        case 66: {
          seed = 7;
          break;
        }
        case 67: {
          seed = 132;
          break;
        }
        case 68: {
          seed = 133;
          break;
        }
        case 69: {
          seed = 185;
          break;
        }
        case 70: {
          seed = 216;
          break;
        }
        case 71: {
          seed = 233;
          break;
        }
        case 72: {
          seed = 139;
          break;
        }
        case 73: {
          seed = 160;
          break;
        }
        case 74: {
          seed = 55;
          break;
        }
        case 75: {
          seed = 35;
          break;
        }
        case 76: {
          seed = 128;
          break;
        }
        case 77: {
          seed = 14;
          break;
        }
        case 78: {
          seed = 2;
          break;
        }
        case 79: {
          seed = 159;
          break;
        }
        case 80: {
          seed = 24;
          break;
        }
        case 81: {
          seed = 151;
          break;
        }
        case 82: {
          seed = 246;
          break;
        }
        case 83: {
          seed = 48;
          break;
        }
        case 84: {
          seed = 241;
          break;
        }
        case 85: {
          seed = 143;
          break;
        }
        case 86: {
          seed = 98;
          break;
        }
        case 87: {
          seed = 32;
          break;
        }
        case 88: {
          seed = 34;
          break;
        }
        case 89: {
          seed = 204;
          break;
        }
        case 90: {
          seed = 64;
          break;
        }
        case 91: {
          seed = 254;
          break;
        }
        case 92: {
          seed = 76;
          break;
        }
        case 93: {
          seed = 175;
          break;
        }
        case 94: {
          seed = 131;
          break;
        }
        case 95: {
          seed = 205;
          break;
        }
        case 96: {
          seed = 184;
          break;
        }
        case 97: {
          seed = 194;
          break;
        }
        case 98: {
          seed = 47;
          break;
        }
        case 99: {
          seed = 174;
          break;
        }
        case 100: {
          seed = 255;
          break;
        }
        case 101: {
          seed = 196;
          break;
        }
        case 102: {
          seed = 235;
          break;
        }
        case 103: {
          seed = 58;
          break;
        }
        case 104: {
          seed = 36;
          break;
        }
        case 105: {
          seed = 122;
          break;
        }
        case 106: {
          seed = 183;
          break;
        }
        case 107: {
          seed = 31;
          break;
        }
        case 108: {
          seed = 103;
          break;
        }
        case 109: {
          seed = 82;
          break;
        }
        case 110: {
          seed = 203;
          break;
        }
        case 111: {
          seed = 121;
          break;
        }
        case 112: {
          seed = 99;
          break;
        }
        case 113: {
          seed = 130;
          break;
        }
        case 114: {
          seed = 208;
          break;
        }
        case 115: {
          seed = 153;
          break;
        }
        case 116: {
          seed = 222;
          break;
        }
        case 117: {
          seed = 65;
          break;
        }
        case 118: {
          seed = 224;
          break;
        }
        case 119: {
          seed = 0;
          break;
        }
        case 120: {
          seed = 182;
          break;
        }
        case 121: {
          seed = 80;
          break;
        }
        case 122: {
          seed = 43;
          break;
        }
        case 123: {
          seed = 181;
          break;
        }
        case 124: {
          seed = 25;
          break;
        }
        case 125: {
          seed = 243;
          break;
        }
        case 126: {
          seed = 177;
          break;
        }
        case 127: {
          seed = 150;
          break;
        }
        case 128: {
          seed = 29;
          break;
        }
        case 129: {
          seed = 87;
          break;
        }
        case 130: {
          seed = 156;
          break;
        }
        case 131: {
          seed = 6;
          break;
        }
        case 132: {
          seed = 189;
          break;
        }
        case 133: {
          seed = 51;
          break;
        }
        case 134: {
          seed = 107;
          break;
        }
        case 135: {
          seed = 68;
          break;
        }
        case 136: {
          seed = 249;
          break;
        }
        case 137: {
          seed = 115;
          break;
        }
        case 138: {
          seed = 72;
          break;
        }
        case 139: {
          seed = 118;
          break;
        }
        case 140: {
          seed = 162;
          break;
        }
        case 141: {
          seed = 89;
          break;
        }
        case 142: {
          seed = 90;
          break;
        }
        case 143: {
          seed = 77;
          break;
        }
        case 144: {
          seed = 94;
          break;
        }
        case 145: {
          seed = 212;
          break;
        }
        case 146: {
          seed = 57;
          break;
        }
        case 147: {
          seed = 164;
          break;
        }
        case 148: {
          seed = 101;
          break;
        }
        case 149: {
          seed = 37;
          break;
        }
        case 150: {
          seed = 158;
          break;
        }
        case 151: {
          seed = 223;
          break;
        }
        case 152: {
          seed = 69;
          break;
        }
        case 153: {
          seed = 157;
          break;
        }
        case 154: {
          seed = 126;
          break;
        }
        case 155: {
          seed = 50;
          break;
        }
        case 156: {
          seed = 213;
          break;
        }
        case 157: {
          seed = 215;
          break;
        }
        case 158: {
          seed = 187;
          break;
        }
        case 159: {
          seed = 81;
          break;
        }
        case 160: {
          seed = 140;
          break;
        }
        case 161: {
          seed = 253;
          break;
        }
        case 162: {
          seed = 161;
          break;
        }
        case 163: {
          seed = 61;
          break;
        }
        case 164: {
          seed = 250;
          break;
        }
        case 165: {
          seed = 220;
          break;
        }
        case 166: {
          seed = 75;
          break;
        }
        case 167: {
          seed = 60;
          break;
        }
        case 168: {
          seed = 3;
          break;
        }
        case 169: {
          seed = 167;
          break;
        }
        case 170: {
          seed = 85;
          break;
        }
        case 171: {
          seed = 96;
          break;
        }
        case 172: {
          seed = 40;
          break;
        }
        case 173: {
          seed = 135;
          break;
        }
        case 174: {
          seed = 56;
          break;
        }
        case 175: {
          seed = 138;
          break;
        }
        case 176: {
          seed = 12;
          break;
        }
        case 177: {
          seed = 78;
          break;
        }
        case 178: {
          seed = 147;
          break;
        }
        case 179: {
          seed = 239;
          break;
        }
        case 180: {
          seed = 13;
          break;
        }
        case 181: {
          seed = 83;
          break;
        }
        case 182: {
          seed = 45;
          break;
        }
        case 183: {
          seed = 59;
          break;
        }
        case 184: {
          seed = 49;
          break;
        }
        case 185: {
          seed = 202;
          break;
        }
        case 186: {
          seed = 74;
          break;
        }
        case 187: {
          seed = 186;
          break;
        }
        case 188: {
          seed = 125;
          break;
        }
        case 189: {
          seed = 188;
          break;
        }
        case 190: {
          seed = 209;
          break;
        }
        case 191: {
          seed = 195;
          break;
        }
        case 192: {
          seed = 22;
          break;
        }
        case 193: {
          seed = 104;
          break;
        }
        case 194: {
          seed = 19;
          break;
        }
        case 195: {
          seed = 27;
          break;
        }
        case 196: {
          seed = 38;
          break;
        }
        case 197: {
          seed = 30;
          break;
        }
        case 198: {
          seed = 154;
          break;
        }
        case 199: {
          seed = 236;
          break;
        }
        case 200: {
          seed = 120;
          break;
        }
        case 201: {
          seed = 225;
          break;
        }
        case 202: {
          seed = 232;
          break;
        }
        case 203: {
          seed = 102;
          break;
        }
        case 204: {
          seed = 172;
          break;
        }
        case 205: {
          seed = 52;
          break;
        }
        case 206: {
          seed = 42;
          break;
        }
        case 207: {
          seed = 221;
          break;
        }
        case 208: {
          seed = 1;
          break;
        }
        case 209: {
          seed = 70;
          break;
        }
        case 210: {
          seed = 63;
          break;
        }
        case 211: {
          seed = 226;
          break;
        }
        case 212: {
          seed = 192;
          break;
        }
        case 213: {
          seed = 17;
          break;
        }
        case 214: {
          seed = 166;
          break;
        }
        case 215: {
          seed = 198;
          break;
        }
        case 216: {
          seed = 251;
          break;
        }
        case 217: {
          seed = 4;
          break;
        }
        case 218: {
          seed = 91;
          break;
        }
        case 219: {
          seed = 112;
          break;
        }
        case 220: {
          seed = 247;
          break;
        }
        case 221: {
          seed = 20;
          break;
        }
        case 222: {
          seed = 228;
          break;
        }
        case 223: {
          seed = 8;
          break;
        }
        case 224: {
          seed = 54;
          break;
        }
        case 225: {
          seed = 23;
          break;
        }
        case 226: {
          seed = 242;
          break;
        }
        case 227: {
          seed = 229;
          break;
        }
        case 228: {
          seed = 67;
          break;
        }
        case 229: {
          seed = 218;
          break;
        }
        case 230: {
          seed = 237;
          break;
        }
        case 231: {
          seed = 197;
          break;
        }
        case 232: {
          seed = 238;
          break;
        }
        case 233: {
          seed = 171;
          break;
        }
        case 234: {
          seed = 169;
          break;
        }
        case 235: {
          seed = 86;
          break;
        }
        case 236: {
          seed = 214;
          break;
        }
        case 237: {
          seed = 9;
          break;
        }
        case 238: {
          seed = 199;
          break;
        }
        case 239: {
          seed = 231;
          break;
        }
        case 240: {
          seed = 62;
          break;
        }
        case 241: {
          seed = 248;
          break;
        }
        case 242: {
          seed = 163;
          break;
        }
        case 243: {
          seed = 26;
          break;
        }
        case 244: {
          seed = 95;
          break;
        }
        case 245: {
          seed = 155;
          break;
        }
        case 246: {
          seed = 53;
          break;
        }
        case 247: {
          seed = 173;
          break;
        }
        case 248: {
          seed = 18;
          break;
        }
        case 249: {
          seed = 201;
          break;
        }
        case 250: {
          seed = 244;
          break;
        }
        case 251: {
          seed = 234;
          break;
        }
        case 252: {
          seed = 217;
          break;
        }
        case 253: {
          seed = 207;
          break;
        }
        case 254: {
          seed = 170;
          break;
        }
        default: {
          seed = 41;
        }
      }

      // mixed combines seedKey with version. Its low byte and its second byte, each minus seed and
      // wrapped into 0 to 255, start the two running values. With a low 16 bits of 0x0310 and a
      // seed of 32, the even value is 16 minus 32 plus 256, giving 240, and the odd value is 3
      // minus 32 plus 256, giving 227.
      int mixed = seedKey ^ version;
      int evenKey = (mixed & 0xFF) - seed;
      if (evenKey < 0) {
        evenKey += 256;
      }

      int oddKey = ((mixed & 0xFFFF) >>> 8) - seed;
      if (oddKey < 0) {
        oddKey += 256;
      }

      // Even and odd positions use separate running values. Each value is rotated right by 3
      // within 8 bits and then mixed with the character just produced, so characters must be
      // processed strictly in order. For example, 240 rotates to 30 before that mixing.
      for (int i = 0; i < chars.length; ++i) {
        if (i % 2 == 0) {
          chars[i] = (char) (chars[i] ^ evenKey);
          evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[i]) & 0xFF;
          continue;
        }

        chars[i] = (char) (chars[i] ^ oddKey);
        oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[i]) & 0xFF;
      }

      // Interning lets the returned string be compared by reference with other interned literals,
      // and the cache means the transformation runs once per slot.
      PluginListCellRenderer.decodedStrings[index] = new String(chars).intern();
    }
    return PluginListCellRenderer.decodedStrings[index];
  }

  static {
    // Fills 18 slots from length-prefixed segments. Each segment holds keyVal characters, and the
    // character right after it gives the next segment's length. The first segment's length is
    // preset to 4.
    String[] strings = new String[18];
    int count = 0;
    String str = "";
    int length = "".length();
    int keyVal = 4;
    int position = -1;
    int xorKey = 30;
    boolean lastBlock = false;
    while (true) {
      position++;
      // The increment skips the length character before each segment; for the first segment it
      // moves position from -1 to 0.
      char[] chars = str.substring(position, position + keyVal).toCharArray();
      int index = 0;
      do {
        int mask;
        switch (index % 7) {
          case 0:
            mask = 41;
            break;
          case 1:
            mask = 104;
            break;
          case 2:
            mask = 47;
            break;
          case 3:
            mask = 4;
            break;
          case 4:
            mask = 106;
            break;
          case 5:
            mask = 38;
            break;
          default:
            mask = 43;
            break;
        }

        // Each character is XORed with xorKey combined with one of seven masks, chosen by the
        // character's position within its segment modulo 7.
        chars[index] = (char) (chars[index] ^ (xorKey ^ mask));
        index++;
      } while (index < chars.length);

      // count runs across both passes, so together they fill the same 18-slot array in order.
      strings[count++] = new String(chars).intern();
      position += keyVal;
      if (position < length) {
        keyVal = str.charAt(position);
        continue;
      }
      // When the first pass is exhausted, the second pass restarts position at -1 with a first
      // segment length of 17 and xorKey 1. lastBlock ends the loop once that pass is exhausted as
      // well.
      if (lastBlock) {
        break;
      }
      // second block of encoded strings
      str = "";
      length = "".length();
      keyVal = 17;
      position = -1;
      xorKey = 1;
      lastBlock = true;
    }
    encodedStrings = strings;
    // Same length as encodedStrings, so every index decodeString computes for a table slot also
    // addresses its cache slot.
    decodedStrings = new String[18];
  }
}
