/*
 * Builds one Swing row of a license list: a label or radio button with an icon beside it on top,
 * and below it a column of text labels (details, title, subtitle with version) plus, when enabled,
 * a separator and an HTML pane. The chained setters only store flags and values, which layoutRow
 * reads when it builds the row, so they must be called before createPanel or layoutRow. Every
 * string and icon text comes from the DateLabelProvider, and each call gets its own key made by
 * XORing the row key with a fixed constant. The HTML pane's style rules and names come from a
 * static string table that is filled once at class load and decoded entry by entry on demand, with
 * each result cached.
 */
package com.dalvarel.ui;

import com.app.base.model.LicenseEntry;
import com.app.licensing.common.ProductInfo;
import com.Q.I.Q.dialog.DateLabelProvider;
import com.intellij.ide.ui.laf.darcula.ui.DarculaRadioButtonUI;
import com.intellij.openapi.util.NlsSafe;
import com.intellij.openapi.util.text.HtmlBuilder;
import com.intellij.openapi.util.text.HtmlChunk;
import com.intellij.openapi.util.text.StringUtil;
import com.intellij.ui.BrowserHyperlinkListener;
import com.intellij.ui.ColorUtil;
import com.intellij.ui.components.JBPanel;
import com.intellij.ui.dsl.builder.components.DslLabel;
import com.intellij.ui.dsl.builder.components.DslLabelType;
import com.intellij.util.ui.HTMLEditorKitBuilder;
import com.intellij.util.ui.JBFont;
import com.intellij.util.ui.JBUI;

import java.awt.Font;

import javax.swing.GroupLayout;
import javax.swing.JComponent;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JRadioButton;
import javax.swing.JSeparator;
import javax.swing.plaf.ButtonUI;
import javax.swing.text.html.HTMLEditorKit;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Holds mutable settings, so one instance can build several rows and each row uses whatever the
 * settings are at that moment.
 */
class LicenseRowBuilder {
  /**
   * Source of all label text and icon text in the row; getLabel is called only when a license is
   * set.
   */
  @NotNull private final DateLabelProvider texts;
  /**
   * Applied only to the leading label or radio button; when null, that component keeps its default
   * font.
   */
  @Nullable private Font font;

  /**
   * Unscaled pixel gap between the label/icon line and the text lines below it; passed through
   * JBUI.scale, so 13 becomes a larger value on HiDPI screens.
   */
  private int gap = 1;
  /**
   * When null, the leading label text is empty and no description section is built, even if
   * showLink is set.
   */
  @Nullable private ProductInfo license;
  /**
   * When set, layoutRow creates and returns a JRadioButton in place of a plain JLabel; otherwise
   * it returns null.
   */
  private boolean radioMode = false;
  /**
   * Adds the separator and HTML description, but only when license is also non-null and the
   * provider returns a description.
   */
  private boolean showLink;
  private boolean highlightDetails;
  /**
   * Makes createLabel use JBFont.medium for every label it builds: title, subtitle, version and
   * details.
   */
  private boolean mediumText;
  /**
   * Filled with 28 entries by the static initializer; decryptString reads an entry only the first
   * time that index is requested.
   */
  private static final String[] encryptedStrings;
  /**
   * Same length as encryptedStrings; a slot stays null until decryptString first decodes that
   * index.
   */
  private static final String[] decryptedStrings;

  // string table, stored in two parts that are decoded with different keys
  static {
    // Both data parts together may yield at most 28 chunks, because count indexes straight into
    // this array.
    String[] table = new String[28];
    int count = 0;
    String data = "";
    int dataLength = data.length();
    // Only the first chunk takes its length from this constant; each later chunk's length is the
    // char that directly follows the previous chunk in data.
    char chunkLength = '\u0015';
    // Starts at -1 because the loop increments before reading. So the first chunk is [0, 21);
    // position then becomes 21, the char there gives the next length L, and the next pass reads
    // [22, 22 + L), skipping the length char.
    int position = -1;
    // Mixed with the per-position mask, so each part uses a different set of seven XOR values.
    int chunkKey = 15;
    boolean lastPart = false;
    while (true) {
      position++;
      char[] chars = data.substring(position, position + chunkLength).toCharArray();
      int index = 0;
      do {
        int mask;
        // The mask repeats every seven chars. Combined with chunkKey, char 0 of a first-part chunk
        // is XORed with 15 ^ 45 = 34.
        switch (index % 7) {
          case 0:
            mask = 45;
            break;
          case 1:
            mask = 60;
            break;
          case 2:
            mask = 92;
            break;
          case 3:
            mask = 42;
            break;
          case 4:
            mask = 60;
            break;
          case 5:
            mask = 98;
            break;
          default:
            mask = 39;
            break;
        }
        // A single XOR per char, so applying the same mask sequence again would restore the stored
        // chars.
        chars[index] = (char)(chars[index] ^ (chunkKey ^ mask));
        index++;
      }
      while (index < chars.length);
      // Interning makes equal decoded chunks share one String instance.
      table[count++] = new String(chars).intern();
      position += chunkLength;
      // Reads the next chunk's length from the char right after the current chunk, as long as this
      // part still has data.
      if (position < dataLength) {
        chunkLength = data.charAt(position);
        continue;
      }
      // lastPart is set only after the first part ends, so the loop reads exactly two parts and
      // then stops.
      if (lastPart) {
        break;
      }
      // Switches to the second part with chunk length 19 and key 96; position is reset to -1 for
      // the same reason as at the start.
      data = "";
      dataLength = data.length();
      chunkLength = '\u0013';
      position = -1;
      chunkKey = 96;
      lastPart = true;
    }
    // The decode cache is created empty and fills lazily.
    encryptedStrings = table;
    decryptedStrings = new String[28];
  }

  LicenseRowBuilder(@NotNull DateLabelProvider texts) {
    this.texts = texts;
  }

  LicenseRowBuilder setLicense(@Nullable ProductInfo license) {
    this.license = license;
    return this;
  }

  LicenseRowBuilder setFont(@NotNull Font font) {
    this.font = font;
    return this;
  }

  /**
   * One-way: no setter restores the default gap of 1 on the same instance.
   */
  LicenseRowBuilder useWideGap() {
    gap = 13;
    return this;
  }

  /**
   * This and the three enable methods below only set flags; each flag stays on for every later row
   * built by this instance.
   */
  @NotNull
  LicenseRowBuilder enableRadio() {
    this.radioMode = true;
    return this;
  }

  @NotNull
  LicenseRowBuilder enableLink() {
    this.showLink = true;
    return this;
  }

  @NotNull
  LicenseRowBuilder enableHighlight() {
    this.highlightDetails = true;
    return this;
  }

  @NotNull
  LicenseRowBuilder enableMediumText() {
    this.mediumText = true;
    return this;
  }

  @NotNull
  JComponent createPanel(long key, @NotNull LicenseEntry entry) {
    long rowKey = key ^ 0x3cb8096142e6L;
    JBPanel panel = WidgetFactory.createFlowPanel();
    GroupLayout layout = new GroupLayout(panel);
    panel.setLayout(layout);
    GroupLayout.ParallelGroup horizontal = layout.createParallelGroup(GroupLayout.Alignment.LEADING);
    GroupLayout.SequentialGroup vertical = layout.createSequentialGroup();
    layout.setHorizontalGroup(horizontal);
    layout.setVerticalGroup(vertical);

    layoutRow(rowKey, entry, layout, horizontal, vertical);

    return panel;
  }

  @Nullable
  JRadioButton layoutRow(long key, @NotNull LicenseEntry entry, @NotNull GroupLayout layout, @NotNull GroupLayout.ParallelGroup horizontal, @NotNull GroupLayout.SequentialGroup vertical) {
    // Each provider call and the HTML pane get their own key, derived from the row key by XOR with
    // a distinct constant.
    long iconKey = key ^ 0x56584c44dc99L;
    long titleKey = key ^ 0x590f7ff7d8b0L;
    long subtitleKey = key ^ 0x5878092e45daL;
    long versionKey = key ^ 0x4882030841a7L;
    long descriptionKey = key ^ 0x37535eb155d6L;
    long htmlKey = key ^ 0x3192464e69bcL;
    // the HTML pane receives its key split into three parts
    int htmlKeyHigh = (int)(htmlKey >>> 48);
    // Bits 48..63 go to high, bits 32..47 to mid and bits 0..31 to low. For example,
    // 0x0001_0002_00000003 splits into 1, 2 and 3, and createHtmlPane puts them back together.
    int htmlKeyMid = (int)(htmlKey << 16 >>> 48);
    int htmlKeyLow = (int)(htmlKey << 32 >>> 32);

    String labelText;
    // With no license the label is empty but still laid out, so the icon keeps its position.
    labelText = license == null ? "" : texts.getLabel(license);
    String companyName = labelText;
    final JRadioButton radio = radioMode ? WidgetFactory.createRadioButton(companyName) : null;

    JComponent labComp = radio != null ? radio : new JLabel(companyName);

    if (font != null) {
      labComp.setFont(font);
    }

    final JLabel iconLab = new JLabel();
    // A null icon leaves an empty JLabel that still takes part in both layout axes.
    String icon = texts.getIcon(iconKey, entry);
    if (icon != null) {
      iconLab.setIcon(WidgetFactory.createTextIcon(icon));
    }

    // The title is always shown; subtitle, version and details are each added only when the
    // provider returns non-null text.
    final JComponent titleLab = createLabel(texts.getTitle(entry, titleKey));
    String subtitle = texts.getSubtitle(entry, subtitleKey);
    final JComponent subtitleLab = subtitle != null ? createLabel(subtitle) : null;
    String version = texts.getVersion(versionKey, entry);
    final JComponent versionLab = version != null ? createLabel(version) : null;
    if (versionLab != null) {
      versionLab.setForeground(JBUI.CurrentTheme.LicenseDialog.LicenseList.getLicenseIdColor());
    }

    String nfr = texts.getDetails(entry);
    JComponent detailsLab = nfr != null ? createLabel(nfr) : null;
    if (detailsLab != null && highlightDetails) {
      detailsLab.setForeground(JBUI.CurrentTheme.LicenseDialog.LicenseList.getLicenseDetailsColor());
    }

    JSeparator separator = null;
    JComponent linkComp = null;
    // The separator and the HTML pane are created together, so the later checks of description !=
    // null guarantee both are non-null.
    String descriptionText = showLink && license != null ? texts.getDescription(entry, descriptionKey, this.license) : null;
    String description = descriptionText;
    if (description != null) {
      separator = OptionsPanel.createSeparator(true);
      linkComp = createHtmlPane(description, (char)htmlKeyHigh, (short)htmlKeyMid, htmlKeyLow);
    }

    // Indents the text column to where the radio button's text starts, so the lines below line up
    // with its label; without a radio button the indent is 0.
    int leftInset = radio != null ? getTextIndent(radio) : 0;
    GroupLayout.ParallelGroup column2 = layout.createParallelGroup(GroupLayout.Alignment.LEADING);
    if (detailsLab != null) {
      column2.addComponent(detailsLab);
    }
    column2.addComponent(titleLab);
    GroupLayout.SequentialGroup subtitleRow = layout.createSequentialGroup();
    if (subtitleLab != null) {
      // The 12 px gap is added only after a subtitle, so a version with no subtitle starts at the
      // left edge of the column.
      subtitleRow.addComponent(subtitleLab).addGap(JBUI.scale(12));
    }
    if (versionLab != null) {
      subtitleRow.addComponent(versionLab);
    }
    column2.addGroup(subtitleRow);
    if (description != null) {
      column2.addGap(JBUI.scale(16));
      // Zero minimum and preferred width with no maximum lets the separator stretch to the widest
      // component in the column.
      column2.addComponent(separator, 0, 0, Integer.MAX_VALUE);
      column2.addGap(JBUI.scale(16));
      column2.addComponent(linkComp);
    }
    // Places the label or radio button, then 8 scaled px, then the icon, side by side.
    GroupLayout.SequentialGroup column1 = layout.createSequentialGroup()
      .addComponent(labComp)
      .addGap(JBUI.scale(8));
    column1.addComponent(iconLab);
    GroupLayout.Group columns = leftInset == 0 ? column2 : layout.createSequentialGroup()
      .addGap(JBUI.scale(leftInset))
      .addGroup(column2);
    // horizontal is a LEADING parallel group, so the label line and the text column share one left
    // edge instead of sitting side by side. The vertical group then puts the text below the label
    // line, offset only by leftInset.
    horizontal.addGroup(column1).addGroup(columns);

    // GroupLayout needs every component on both axes, so each optional component added here
    // mirrors its horizontal counterpart above.
    GroupLayout.SequentialGroup lines = layout.createSequentialGroup();
    if (detailsLab != null) {
      lines.addComponent(detailsLab);
    }
    lines.addComponent(titleLab);
    // Baseline alignment keeps the subtitle and version text on one line even when their fonts
    // differ.
    GroupLayout.ParallelGroup line2 = layout.createParallelGroup(GroupLayout.Alignment.BASELINE);
    if (subtitleLab != null) {
      line2.addComponent(subtitleLab);
    }
    if (versionLab != null) {
      line2.addComponent(versionLab);
    }
    lines.addGroup(line2);
    if (description != null) {
      lines.addGap(JBUI.scale(16));
      // Vertically the separator is capped at 1 scaled px, while horizontally it may stretch.
      lines.addComponent(separator, 0, 0, JBUI.scale(1));
      lines.addGap(JBUI.scale(16));
      lines.addComponent(linkComp);
    }
    // The label and icon are centered against each other, then come the configurable gap and the
    // text lines.
    vertical.addGroup(layout.createParallelGroup(GroupLayout.Alignment.CENTER)
                        .addComponent(labComp)
                        .addComponent(iconLab))
      .addGap(JBUI.scale(gap))
      .addGroup(lines);

    return radio;
  }

  /**
   * With the Darcula UI, returns the x of the button's text rectangle; with other UIs it falls
   * back to 28. layoutRow passes either value to JBUI.scale.
   */
  private static int getTextIndent(@NotNull JRadioButton radio) {
    ButtonUI ui = radio.getUI();
    return ui instanceof DarculaRadioButtonUI
           ? ((DarculaRadioButtonUI)ui).getTextRect(radio).x
           : 28;
  }

  @NotNull
  private JComponent createLabel(@NlsSafe @NotNull String text) {
    JLabel label = new JLabel(text);
    if (mediumText) label.setFont(JBFont.medium());
    label.setBorder(JBUI.Borders.empty(3, 0));

    return label;
  }

  @NotNull
  private static JComponent createHtmlPane(@NlsSafe String content, char keyHigh, short keyMid, int keyLow) {
    // The shifts left and then unsigned right clear the sign extension from the short and int
    // casts, so mid lands in bits 32..47 and low in bits 0..31. Only (int)key, the low 32 bits,
    // reaches decryptString below.
    long key = (long)keyHigh<<48 | (long)keyMid<<48>>>16 | (long)keyLow<<32>>>32;
    HTMLEditorKit kit =
      new HTMLEditorKitBuilder().build();
    // (char) -31296 is 34240, so the id here is -1108458990 + 34240. The key must make the
    // resulting index fall within the 28 table entries.
    kit.getStyleSheet().addRule(decryptString(-1108458990 - -(char) -31296, -1108458990 - -29061, (int)key));
    kit.getStyleSheet().addRule(decryptString(-1108458990 - -(char) -31295, 1108458990 - 17780, (int)key));
    JEditorPane pane = new
      DslLabel(DslLabelType.LABEL);
    pane.setFont(JBFont.medium());
    pane.setEditorKit(kit);
    // Clicked links in the description open through the shared browser listener.
    pane.addHyperlinkListener(BrowserHyperlinkListener.INSTANCE);
    HtmlChunk.Element body = HtmlChunk.raw(content).wrapWith(HtmlChunk.div()).attr(decryptString(-1108458990 - -(char) -31298, 1108458990 - 31502, (int)key), "" + ColorUtil.toHex(JBUI.CurrentTheme.LicenseDialog.LicenseList.getLicenseDetailsColor()));
    pane.setText(((HtmlBuilder)new HtmlBuilder().append(body)).toString());
    // Stores a plain-text copy of the rendered HTML, with tags replaced by spaces, as a client
    // property of the pane.
    pane.putClientProperty(decryptString(-1108458990 - -(char) -31297, -1108458990 - -(char) -20440, (int)key), StringUtil.stripHtml(pane.getText(), " "));

    return pane;
  }

  // decodes a string of the table once and caches the result
  private static String decryptString(int id, int seed, int key) {
    int index = (id ^ key ^ 0xffff9b02) & 65535;
    if (decryptedStrings[index] == null) {
      char[] chars = encryptedStrings[index].toCharArray();
      int j = 151;
      // The low byte of the first stored char selects a starting value from this 255-case table; a
      // byte of 255 hits the default and keeps 151.
      switch (chars[0] & 255) {
        case 0:
          j = 67;
          break;
        case 1:
          j = 119;
          break;
        case 2:
          j = 97;
          break;
        case 3:
          j = 58;
          break;
        case 4:
          j = 214;
          break;
        case 5:
          j = 195;
          break;
        case 6:
          j = 145;
          break;
        case 7:
          j = 155;
          break;
        case 8:
          j = 175;
          break;
        case 9:
          j = 25;
          break;
        case 10:
          j = 21;
          break;
        case 11:
          j = 44;
          break;
        case 12:
          j = 70;
          break;
        case 13:
          j = 210;
          break;
        case 14:
          j = 235;
          break;
        case 15:
          j = 124;
          break;
        case 16:
          j = 206;
          break;
        case 17:
          j = 217;
          break;
        case 18:
          j = 146;
          break;
        case 19:
          j = 227;
          break;
        case 20:
          j = 138;
          break;
        case 21:
          j = 111;
          break;
        case 22:
          j = 238;
          break;
        case 23:
          j = 245;
          break;
        case 24:
          j = 183;
          break;
        case 25:
          j = 78;
          break;
        case 26:
          j = 32;
          break;
        case 27:
          j = 205;
          break;
        case 28:
          j = 231;
          break;
        case 29:
          j = 20;
          break;
        case 30:
          j = 72;
          break;
        case 31:
          j = 187;
          break;
        case 32:
          j = 45;
          break;
        case 33:
          j = 133;
          break;
        case 34:
          j = 248;
          break;
        case 35:
          j = 29;
          break;
        case 36:
          j = 123;
          break;
        case 37:
          j = 1;
          break;
        case 38:
          j = 234;
          break;
        case 39:
          j = 30;
          break;
        case 40:
          j = 243;
          break;
        case 41:
          j = 5;
          break;
        case 42:
          j = 166;
          break;
        case 43:
          j = 84;
          break;
        case 44:
          j = 236;
          break;
        case 45:
          j = 247;
          break;
        case 46:
          j = 244;
          break;
        case 47:
          j = 148;
          break;
        case 48:
          j = 173;
          break;
        case 49:
          j = 242;
          break;
        case 50:
          j = 208;
          break;
        case 51:
          j = 98;
          break;
        case 52:
          j = 66;
          break;
        case 53:
          j = 79;
          break;
        case 54:
          j = 209;
          break;
        case 55:
          j = 172;
          break;
        case 56:
          j = 190;
          break;
        case 57:
          j = 126;
          break;
        case 58:
          j = 239;
          break;
        case 59:
          j = 189;
          break;
        case 60:
          j = 199;
          break;
        case 61:
          j = 186;
          break;
        case 62:
          j = 57;
          break;
        case 63:
          j = 103;
          break;
        case 64:
          j = 17;
          break;
        case 65:
          j = 7;
          break;
        case 66:
          j = 28;
          break;
        case 67:
          j = 232;
          break;
        case 68:
          j = 90;
          break;
        case 69:
          j = 53;
          break;
        case 70:
          j = 158;
          break;
        case 71:
          j = 106;
          break;
        case 72:
          j = 222;
          break;
        case 73:
          j = 118;
          break;
        case 74:
          j = 59;
          break;
        case 75:
          j = 159;
          break;
        case 76:
          j = 16;
          break;
        case 77:
          j = 200;
          break;
        case 78:
          j = 136;
          break;
        case 79:
          j = 2;
          break;
        case 80:
          j = 147;
          break;
        case 81:
          j = 177;
          break;
        case 82:
          j = 56;
          break;
        case 83:
          j = 37;
          break;
        case 84:
          j = 171;
          break;
        case 85:
          j = 69;
          break;
        case 86:
          j = 218;
          break;
        case 87:
          j = 201;
          break;
        case 88:
          j = 215;
          break;
        case 89:
          j = 107;
          break;
        case 90:
          j = 225;
          break;
        case 91:
          j = 109;
          break;
        case 92:
          j = 233;
          break;
        case 93:
          j = 18;
          break;
        case 94:
          j = 125;
          break;
        case 95:
          j = 4;
          break;
        case 96:
          j = 113;
          break;
        case 97:
          j = 46;
          break;
        case 98:
          j = 230;
          break;
        case 99:
          j = 192;
          break;
        case 100:
          j = 255;
          break;
        case 101:
          j = 89;
          break;
        case 102:
          j = 191;
          break;
        case 103:
          j = 23;
          break;
        case 104:
          j = 117;
          break;
        case 105:
          j = 194;
          break;
        case 106:
          j = 229;
          break;
        case 107:
          j = 3;
          break;
        case 108:
          j = 157;
          break;
        case 109:
          j = 152;
          break;
        case 110:
          j = 61;
          break;
        case 111:
          j = 27;
          break;
        case 112:
          j = 43;
          break;
        case 113:
          j = 73;
          break;
        case 114:
          j = 249;
          break;
        case 115:
          j = 34;
          break;
        case 116:
          j = 128;
          break;
        case 117:
          j = 161;
          break;
        case 118:
          j = 160;
          break;
        case 119:
          j = 31;
          break;
        case 120:
          j = 15;
          break;
        case 121:
          j = 63;
          break;
        case 122:
          j = 212;
          break;
        case 123:
          j = 120;
          break;
        case 124:
          j = 92;
          break;
        case 125:
          j = 216;
          break;
        case 126:
          j = 55;
          break;
        case 127:
          j = 6;
          break;
        case 128:
          j = 88;
          break;
        case 129:
          j = 65;
          break;
        case 130:
          j = 140;
          break;
        case 131:
          j = 213;
          break;
        case 132:
          j = 254;
          break;
        case 133:
          j = 104;
          break;
        case 134:
          j = 207;
          break;
        case 135:
          j = 9;
          break;
        case 136:
          j = 24;
          break;
        case 137:
          j = 237;
          break;
        case 138:
          j = 184;
          break;
        case 139:
          j = 22;
          break;
        case 140:
          j = 105;
          break;
        case 141:
          j = 198;
          break;
        case 142:
          j = 102;
          break;
        case 143:
          j = 38;
          break;
        case 144:
          j = 251;
          break;
        case 145:
          j = 219;
          break;
        case 146:
          j = 188;
          break;
        case 147:
          j = 181;
          break;
        case 148:
          j = 202;
          break;
        case 149:
          j = 169;
          break;
        case 150:
          j = 197;
          break;
        case 151:
          j = 112;
          break;
        case 152:
          j = 141;
          break;
        case 153:
          j = 143;
          break;
        case 154:
          j = 204;
          break;
        case 155:
          j = 42;
          break;
        case 156:
          j = 101;
          break;
        case 157:
          j = 110;
          break;
        case 158:
          j = 144;
          break;
        case 159:
          j = 80;
          break;
        case 160:
          j = 240;
          break;
        case 161:
          j = 81;
          break;
        case 162:
          j = 36;
          break;
        case 163:
          j = 115;
          break;
        case 164:
          j = 170;
          break;
        case 165:
          j = 49;
          break;
        case 166:
          j = 11;
          break;
        case 167:
          j = 8;
          break;
        case 168:
          j = 50;
          break;
        case 169:
          j = 241;
          break;
        case 170:
          j = 39;
          break;
        case 171:
          j = 26;
          break;
        case 172:
          j = 134;
          break;
        case 173:
          j = 35;
          break;
        case 174:
          j = 99;
          break;
        case 175:
          j = 93;
          break;
        case 176:
          j = 156;
          break;
        case 177:
          j = 228;
          break;
        case 178:
          j = 162;
          break;
        case 179:
          j = 129;
          break;
        case 180:
          j = 41;
          break;
        case 181:
          j = 139;
          break;
        case 182:
          j = 74;
          break;
        case 183:
          j = 77;
          break;
        case 184:
          j = 12;
          break;
        case 185:
          j = 165;
          break;
        case 186:
          j = 121;
          break;
        case 187:
          j = 127;
          break;
        case 188:
          j = 203;
          break;
        case 189:
          j = 150;
          break;
        case 190:
          j = 137;
          break;
        case 191:
          j = 185;
          break;
        case 192:
          j = 180;
          break;
        case 193:
          j = 62;
          break;
        case 194:
          j = 0;
          break;
        case 195:
          j = 122;
          break;
        case 196:
          j = 14;
          break;
        case 197:
          j = 116;
          break;
        case 198:
          j = 211;
          break;
        case 199:
          j = 130;
          break;
        case 200:
          j = 68;
          break;
        case 201:
          j = 224;
          break;
        case 202:
          j = 149;
          break;
        case 203:
          j = 60;
          break;
        case 204:
          j = 64;
          break;
        case 205:
          j = 223;
          break;
        case 206:
          j = 94;
          break;
        case 207:
          j = 142;
          break;
        case 208:
          j = 19;
          break;
        case 209:
          j = 174;
          break;
        case 210:
          j = 114;
          break;
        case 211:
          j = 176;
          break;
        case 212:
          j = 163;
          break;
        case 213:
          j = 250;
          break;
        case 214:
          j = 221;
          break;
        case 215:
          j = 10;
          break;
        case 216:
          j = 95;
          break;
        case 217:
          j = 40;
          break;
        case 218:
          j = 47;
          break;
        case 219:
          j = 85;
          break;
        case 220:
          j = 54;
          break;
        case 221:
          j = 100;
          break;
        case 222:
          j = 51;
          break;
        case 223:
          j = 168;
          break;
        case 224:
          j = 246;
          break;
        case 225:
          j = 96;
          break;
        case 226:
          j = 132;
          break;
        case 227:
          j = 71;
          break;
        case 228:
          j = 253;
          break;
        case 229:
          j = 82;
          break;
        case 230:
          j = 76;
          break;
        case 231:
          j = 154;
          break;
        case 232:
          j = 220;
          break;
        case 233:
          j = 83;
          break;
        case 234:
          j = 179;
          break;
        case 235:
          j = 164;
          break;
        case 236:
          j = 87;
          break;
        case 237:
          j = 108;
          break;
        case 238:
          j = 178;
          break;
        case 239:
          j = 131;
          break;
        case 240:
          j = 153;
          break;
        case 241:
          j = 196;
          break;
        case 242:
          j = 48;
          break;
        case 243:
          j = 135;
          break;
        case 244:
          j = 13;
          break;
        case 245:
          j = 226;
          break;
        case 246:
          j = 86;
          break;
        case 247:
          j = 52;
          break;
        case 248:
          j = 91;
          break;
        case 249:
          j = 182;
          break;
        case 250:
          j = 75;
          break;
        case 251:
          j = 33;
          break;
        case 252:
          j = 167;
          break;
        case 253:
          j = 252;
          break;
        case 254:
          j = 193;
          break;
        default:
          break;
      }
      // j1 comes from the low byte of seed ^ key and j2 from its second byte, each minus j modulo
      // 256. For example, a low byte of 10 with j of 151 gives 10 - 151 = -141, then +256 = 115.
      int mix = seed ^ key;
      int j1 = (mix & 255) - j;
      if (j1 < 0) {
        j1 += 256;
      }
      int j2 = ((mix & 65535) >>> 8) - j;
      if (j2 < 0) {
        j2 += 256;
      }
      // Even positions use j1 and odd positions use j2. After each XOR the state rotates left by 5
      // within 8 bits (1 becomes 32) and mixes in the char just decoded, so each output char
      // depends on the previous char of the same parity.
      for (int pos = 0; pos < chars.length; pos++) {
        if (pos % 2 == 0) {
          chars[pos] ^= (char)j1;
          j1 = ((j1 << 5 | j1 >>> 3) ^ chars[pos]) & 255;
        } else {
          chars[pos] ^= (char)j2;
          j2 = ((j2 << 5 | j2 >>> 3) ^ chars[pos]) & 255;
        }
      }
      // Later calls for this index skip decoding and return this interned string.
      decryptedStrings[index] = new String(chars).intern();
    }
    return decryptedStrings[index];
  }
}
