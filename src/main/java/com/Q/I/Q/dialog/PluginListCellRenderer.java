package com.Q.I.Q.dialog;

import com.app.core.model.AssetData;
import com.app.ide.license.LicenseInfo;
import com.app.ide.license.MessageFormatter;
import com.app.ide.license.ProductInfo;
import com.Q.I.Q.cache.Flaggable;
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

  private final Map<String, Icon> iconCache = new HashMap<>();
  private final CacheView model;
  private boolean opaque = true;

  private static final String[] ENCRYPTED_STRINGS;
  private static final String[] DECRYPTED_STRINGS;

  static {
    String[] strings = new String[18];
    int count = unpackStrings("", 4, 96, strings, 0);
    unpackStrings("", 17, 91, strings, count);
    ENCRYPTED_STRINGS = strings;
    DECRYPTED_STRINGS = new String[18];
  }

  // Splits length-prefixed segments out of the packed data and removes the per-position mask.
  private static int unpackStrings(String data, int firstLength, int xorKey, String[] target, int count) {
    int length = firstLength;
    int index = 0;
    while (true) {
      char[] chars = data.substring(index, index + length).toCharArray();
      for (int position = 0; position < chars.length; position++) {
        chars[position] = (char)(chars[position] ^ (xorKey ^ positionMask(position)));
      }
      target[count++] = new String(chars).intern();
      index += length;
      if (index >= data.length()) {
        return count;
      }
      length = data.charAt(index);
      index++;
    }
  }

  private static int positionMask(int position) {
    switch (position % 7) {
      case 0: return 125;
      case 1: return 115;
      case 2: return 10;
      case 3: return 14;
      case 4: return 83;
      case 5: return 100;
      default: return 74;
    }
  }

  private static void loadPlugins(Consumer<List> consumer) {
    if (PluginManagerCore.arePluginsInitialized()) {
      consumer.accept(Arrays.asList(PluginManagerCore.getPlugins()));
      return;
    }
    CompletableFuture enabledPluginRawList = PluginManagerCore.INSTANCE.getEnabledPluginRawList();
    enabledPluginRawList.thenAcceptAsync(consumer, (Executor)runnable -> SwingUtilities.invokeLater(runnable));
  }

  public PluginListCellRenderer(char keyHigh, short keyMiddle, CacheView model, int keyLow) {
    loadPlugins(list -> {
      for (Object element : list) {
        IdeaPluginDescriptor descriptor = (IdeaPluginDescriptor)element;
        if (descriptor.getProductCode() == null) {
          continue;
        }
        Icon icon = PluginLogoApi.getIcon(descriptor, 40, 40, null);
        iconCache.put(descriptor.getProductCode(), icon);
      }
    });
    this.model = model;
  }

  public void setOpaque2(boolean opaque) {
    this.opaque = opaque;
  }

  public Component buildCellComponent(JList list,
                                      ProductInfo item,
                                      int index,
                                      boolean selected,
                                      long key,
                                      boolean hasFocus) {
    long titleKey = key ^ 0x6097eb0aaaaeL;
    long subtitleKey = key ^ 0x1b538d3209edL;
    long colorKey = key ^ 0xc2f2abf64c7L;
    long headerKey = key ^ 0x3ad7c4ead7d9L;
    JPanel panel = new JPanel(new BorderLayout());
    panel.setOpaque(false);

    Color foreground = UIUtil.getListForeground(selected, true);
    LicenseInfo licenseInfo = model.getLicense(item);
    AssetData asset = licenseInfo == null ? null : licenseInfo.getAsset();

    boolean isEnabled = EditionDetector.isDefaultEdition(item) || (asset != null && !asset.isEnabled());

    Icon icon = getIcon(item, !isEnabled);
    JLabel iconLabel = new JLabel(icon);
    iconLabel.setBorder(JBUI.Borders.empty(6, 10));
    panel.add(iconLabel, decryptString(-1443473910 - -24143, -1443473910 - -30084, (int)key));

    JBBox box = new JBBox(BoxLayout.Y_AXIS);
    box.add(Box.createVerticalGlue());
    box.setBorder(JBUI.Borders.emptyRight(10));

    JLabel title = new JLabel(getTitle(titleKey, item));
    title.setFont(title.getFont().deriveFont(13f).deriveFont(Font.BOLD));
    title.setForeground(foreground);
    box.add(title);
    box.add(Box.createVerticalStrut(JBUI.scale(3)));

    JLabel subtitle = new JLabel(getSubtitle(subtitleKey, item));
    Color color2 = asset != null && asset.isEnabled()
                   ? (selected ? getHighlightColor() : getNamedColor(colorKey))
                   : foreground;
    subtitle.setForeground(color2);
    if (!SystemInfo.isWindows) {
      Font f = subtitle.getFont();
      subtitle.setFont(f.deriveFont((float)f.getSize() - 1));
    }
    box.add(subtitle);
    box.add(Box.createVerticalGlue());

    panel.add(box, decryptString(-1443473910 - -24142, 1443473910 - (char) -31177, (int)key));
    SelectablePanel cellComponent = SelectablePanel.wrap(panel);
    if (!opaque) {
      cellComponent.setOpaque(false);
    }
    if (selected) {
      cellComponent.setSelectionColor(UIUtil.getListBackground(selected, true));
    }
    cellComponent.setBackground(UIUtil.getListBackground());
    cellComponent.setSelectionArc(JBUI.CurrentTheme.Popup.Selection.ARC.get());
    JBInsets insets = JBUI.insets(0, JBUI.CurrentTheme.Popup.Selection.LEFT_RIGHT_INSET.get());
    cellComponent.setSelectionInsets(insets);
    cellComponent.setBorder(JBUI.Borders.empty(insets));

    JPanel cellRendererPane = cellComponent;
    if (isCurrentItem(item)) {
      if (index == 0 || !isCurrentItem((ProductInfo)list.getModel().getElementAt(index - 1))) {
        cellRendererPane = wrapWithHeader(list, cellComponent,
                                          MessageFormatter.format(decryptString(-1443473910 - -24145, 1443473910 - 22801, (int)key)),
                                          headerKey, false);
      }
    }
    else if (index == 0) {
      cellRendererPane = wrapWithHeader(list, cellComponent,
                                        MessageFormatter.format(decryptString(-1443473910 - -24144, -1443473910 - -24626, (int)key)),
                                        headerKey, true);
    }

    cellRendererPane.getAccessibleContext().setAccessibleName(
      AccessibleContextUtil.combineAccessibleStrings(title.getText(),
                                                     decryptString(-1443473910 - -24147, 1443473910 - 28772, (int)key),
                                                     subtitle.getText()));

    if (!opaque) cellRendererPane.setOpaque(false);

    return cellRendererPane;
  }

  @Nls
  private String getTitle(long key, ProductInfo info) {
    if (info == EditionDetector.product) {
      return MessageFormatter.format(decryptString(1123794180 + 25070, -1123794180 - 30985, (int)key));
    }
    return model.getName(info);
  }

  @NotNull
  private JPanel wrapWithHeader(JList list, SelectablePanel cellRendererPane, @Nls String label, long key, boolean noTopLine) {
    JBBox header = new JBBox(BoxLayout.X_AXIS);
    header.setOpaque(opaque);
    header.setBackground(list.getBackground());
    GroupHeaderSeparator headerSeparator = new GroupHeaderSeparator(new JBInsets(0, 20, 8, 0));
    headerSeparator.setCaption(label);
    headerSeparator.setHideLine(noTopLine);
    headerSeparator.setCaptionCentered(false);

    header.add(headerSeparator);
    final JPanel wrapped = new HeaderPanel(this, new BorderLayout());
    wrapped.add(cellRendererPane, decryptString(1830523620 + (char) -12126, -1830523620 + -(char) -18149, (int)key));
    wrapped.add(header, decryptString(1830523620 + (char) -12125, -1830523620 + -(char) -4932, (int)key));
    return wrapped;
  }

  // True for every entry except the model's default product.
  private boolean isCurrentItem(ProductInfo item) {
    return !item.equals(model.getDefaultProduct());
  }

  @NlsContexts.Label
  private String getSubtitle(long key, ProductInfo item) {
    if (item == EditionDetector.product) {
      return " ";
    }
    if (EditionDetector.isDefaultEdition(item)) {
      return " ";
    }

    LicenseInfo licenseInfo = model.getLicense(item);
    AssetData asset = licenseInfo == null ? null : licenseInfo.getAsset();
    if (asset == null) {
      if (isCurrentItem(item)) {
        return MessageFormatter.format(decryptString(616815420 + (char) -7552, -616815420 + -(char) -6957, (int)key));
      }
      return MessageFormatter.format(decryptString(616815420 + (char) -7551, 616946490 - (char) -4022, (int)key));
    }
    if (asset.isEnabled()) {
      return MessageFormatter.format(decryptString(616815420 + (char) -7550, 616815420 + (char) -765, (int)key));
    }

    Date expiryDate = asset.getExpiryDate();
    if (expiryDate == null || asset instanceof Flaggable) {
      return MessageFormatter.format(decryptString(616815420 + (char) -7549, 616946490 - (char) -1575, (int)key));
    }
    return MessageFormatter.format(decryptString(616815420 + (char) -7556, 616815420 + (char) -13587, (int)key),
                                   NlsMessages.formatDateLong(expiryDate));
  }

  private Icon getIcon(ProductInfo item, boolean disabled) {
    Icon icon;
    if (isCurrentItem(item)) {
      icon = iconCache.get(item.getCode());
    }
    else {
      icon = AppUIUtil.loadApplicationIcon(ScaleContext.create(), 40);
    }
    if (item == EditionDetector.product) {
      icon = AllIcons.Plugins.PluginLogo;
    }
    if (icon == null) return null;
    if (disabled) {
      LayeredIcon icon1 = new LayeredIcon(2);
      icon1.setIcon(icon, 0, 0);
      icon1.setIcon(AllIcons.Plugins.Disabled, 1, 6);
      return icon1;
    }
    return icon;
  }

  @NotNull
  private static JBColor getNamedColor(long key) {
    return JBColor.namedColor(decryptString(-2092270410 + -(char) -21469, 2092270410 + (char) -6055, (int)key),
                              new JBColor(new Color(0xC7222D), DarculaColors.RED));
  }

  private static JBColor getHighlightColor() {
    return JBColor.PINK;
  }

  @Override
  public Component getListCellRendererComponent(JList list,
                                                Object value,
                                                int index,
                                                boolean isSelected,
                                                boolean cellHasFocus) {
    return buildCellComponent(list, (ProductInfo)value, index, isSelected, 0x7d3f3265f4dcL ^ 0x692f9b9309f7L, cellHasFocus);
  }

  // Decodes one entry of the packed string table on first use and caches the result.
  private static String decryptString(int id, int seed, int key) {
    int index = (id ^ key ^ 0x4972) & 0xffff;
    if (DECRYPTED_STRINGS[index] == null) {
      char[] chars = ENCRYPTED_STRINGS[index].toCharArray();
      int shift = seedShift(chars[0] & 0xff);
      int mixed = seed ^ key;
      int evenKey = (mixed & 0xff) - shift;
      if (evenKey < 0) {
        evenKey += 256;
      }
      int oddKey = ((mixed & 0xffff) >>> 8) - shift;
      if (oddKey < 0) {
        oddKey += 256;
      }
      for (int i = 0; i < chars.length; i++) {
        if (i % 2 == 0) {
          chars[i] = (char)(chars[i] ^ evenKey);
          evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[i]) & 0xff;
        }
        else {
          chars[i] = (char)(chars[i] ^ oddKey);
          oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[i]) & 0xff;
        }
      }
      DECRYPTED_STRINGS[index] = new String(chars).intern();
    }
    return DECRYPTED_STRINGS[index];
  }

  private static int seedShift(int value) {
    switch (value) {
      case 0: return 177;
      case 1: return 123;
      case 2: return 29;
      case 3: return 138;
      case 4: return 57;
      case 5: return 40;
      case 6: return 122;
      case 7: return 131;
      case 8: return 50;
      case 9: return 248;
      case 10: return 159;
      case 11: return 43;
      case 12: return 136;
      case 13: return 214;
      case 14: return 119;
      case 15: return 233;
      case 16: return 58;
      case 17: return 254;
      case 18: return 5;
      case 19: return 210;
      case 20: return 219;
      case 21: return 180;
      case 22: return 152;
      case 23: return 81;
      case 24: return 240;
      case 25: return 117;
      case 26: return 110;
      case 27: return 61;
      case 28: return 224;
      case 29: return 44;
      case 30: return 132;
      case 31: return 109;
      case 32: return 244;
      case 33: return 83;
      case 34: return 199;
      case 35: return 67;
      case 36: return 255;
      case 37: return 184;
      case 38: return 104;
      case 39: return 231;
      case 40: return 235;
      case 41: return 59;
      case 42: return 103;
      case 43: return 73;
      case 44: return 229;
      case 45: return 251;
      case 46: return 41;
      case 47: return 243;
      case 48: return 211;
      case 49: return 84;
      case 50: return 249;
      case 51: return 216;
      case 52: return 64;
      case 53: return 89;
      case 54: return 19;
      case 55: return 25;
      case 56: return 252;
      case 57: return 144;
      case 58: return 198;
      case 59: return 168;
      case 60: return 35;
      case 61: return 215;
      case 62: return 71;
      case 63: return 135;
      case 64: return 74;
      case 65: return 196;
      case 66: return 69;
      case 67: return 239;
      case 68: return 140;
      case 69: return 165;
      case 70: return 146;
      case 71: return 80;
      case 72: return 217;
      case 73: return 207;
      case 74: return 108;
      case 75: return 186;
      case 76: return 79;
      case 77: return 179;
      case 78: return 171;
      case 79: return 134;
      case 80: return 99;
      case 81: return 246;
      case 82: return 220;
      case 83: return 53;
      case 84: return 47;
      case 85: return 241;
      case 86: return 8;
      case 87: return 189;
      case 88: return 97;
      case 89: return 121;
      case 90: return 242;
      case 91: return 28;
      case 92: return 205;
      case 93: return 65;
      case 94: return 183;
      case 95: return 6;
      case 96: return 21;
      case 97: return 188;
      case 98: return 115;
      case 99: return 55;
      case 100: return 173;
      case 101: return 100;
      case 102: return 161;
      case 103: return 4;
      case 104: return 127;
      case 105: return 78;
      case 106: return 209;
      case 107: return 105;
      case 108: return 167;
      case 109: return 195;
      case 110: return 90;
      case 111: return 163;
      case 112: return 82;
      case 113: return 226;
      case 114: return 98;
      case 115: return 46;
      case 116: return 101;
      case 117: return 45;
      case 118: return 129;
      case 119: return 175;
      case 120: return 154;
      case 121: return 77;
      case 122: return 197;
      case 123: return 130;
      case 124: return 70;
      case 125: return 174;
      case 126: return 112;
      case 127: return 0;
      case 128: return 96;
      case 129: return 148;
      case 130: return 162;
      case 131: return 39;
      case 132: return 150;
      case 133: return 63;
      case 134: return 20;
      case 135: return 94;
      case 136: return 222;
      case 137: return 10;
      case 138: return 49;
      case 139: return 18;
      case 140: return 36;
      case 141: return 30;
      case 142: return 225;
      case 143: return 128;
      case 144: return 212;
      case 145: return 23;
      case 146: return 22;
      case 147: return 157;
      case 148: return 245;
      case 149: return 113;
      case 150: return 227;
      case 151: return 185;
      case 152: return 169;
      case 153: return 178;
      case 154: return 76;
      case 155: return 62;
      case 156: return 34;
      case 157: return 250;
      case 158: return 37;
      case 159: return 142;
      case 160: return 160;
      case 161: return 149;
      case 162: return 17;
      case 163: return 164;
      case 164: return 126;
      case 165: return 139;
      case 166: return 200;
      case 167: return 203;
      case 168: return 228;
      case 169: return 75;
      case 170: return 54;
      case 171: return 176;
      case 172: return 95;
      case 173: return 192;
      case 174: return 42;
      case 175: return 155;
      case 176: return 3;
      case 177: return 170;
      case 178: return 181;
      case 179: return 68;
      case 180: return 56;
      case 181: return 172;
      case 182: return 151;
      case 183: return 88;
      case 184: return 92;
      case 185: return 234;
      case 186: return 230;
      case 187: return 13;
      case 188: return 102;
      case 189: return 27;
      case 190: return 191;
      case 191: return 15;
      case 192: return 204;
      case 193: return 60;
      case 194: return 194;
      case 195: return 38;
      case 196: return 143;
      case 197: return 24;
      case 198: return 153;
      case 199: return 91;
      case 200: return 238;
      case 201: return 31;
      case 202: return 85;
      case 203: return 106;
      case 204: return 206;
      case 205: return 202;
      case 206: return 190;
      case 207: return 111;
      case 208: return 114;
      case 209: return 51;
      case 210: return 107;
      case 211: return 158;
      case 212: return 7;
      case 213: return 72;
      case 214: return 93;
      case 215: return 247;
      case 216: return 133;
      case 217: return 16;
      case 218: return 253;
      case 219: return 221;
      case 220: return 156;
      case 221: return 116;
      case 222: return 125;
      case 223: return 223;
      case 224: return 118;
      case 225: return 218;
      case 226: return 193;
      case 227: return 145;
      case 228: return 86;
      case 229: return 14;
      case 230: return 137;
      case 231: return 182;
      case 232: return 187;
      case 233: return 2;
      case 234: return 11;
      case 235: return 52;
      case 236: return 141;
      case 237: return 33;
      case 238: return 208;
      case 239: return 87;
      case 240: return 32;
      case 241: return 66;
      case 242: return 124;
      case 243: return 26;
      case 244: return 12;
      case 245: return 232;
      case 246: return 1;
      case 247: return 48;
      case 248: return 237;
      case 249: return 201;
      case 250: return 213;
      case 251: return 236;
      case 252: return 9;
      case 253: return 166;
      case 254: return 147;
      default: return 120;
    }
  }
}
