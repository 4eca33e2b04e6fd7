package com.intellij.ide.license.ui;

import com.intellij.ide.IdeBundle;
import com.intellij.ide.license.ui.model.ActionItem;
import com.intellij.ide.errorreport.ContentItem;
import com.intellij.ide.license.ui.model.NotificationType;
import com.intellij.ide.license.ui.model.StatusData;
import com.intellij.openapi.util.NlsContexts;
import com.intellij.openapi.util.NlsSafe;
import com.intellij.openapi.util.Pair;
import com.intellij.openapi.util.text.HtmlChunk;
import com.intellij.ui.EditorNotificationPanel;
import com.intellij.ui.components.JBPanel;
import com.intellij.util.ui.JBFont;
import com.intellij.util.ui.JBInsets;
import com.intellij.util.ui.JBUI;
import com.intellij.util.ui.accessibility.AccessibleAnnouncerUtil;

import java.awt.BorderLayout;
import java.awt.Insets;
import java.util.function.Consumer;

import javax.swing.GroupLayout;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

abstract class NotificationPanelBase<T extends ContentItem> extends AbstractLicensePanel<T> {
  @Nullable
  @NlsContexts.DialogTitle
  private final String title;

  private JLabel label;

  // Encoded string table and the cache of its decoded entries
  private static final String[] stringTable;
  private static final String[] stringCache;

  static {
    String[] decoded = new String[17];
    int count = 0;
    String packed = "";
    int packedLength = "".length();
    char partLength = '\u0005';
    int position = -1;
    int key = 82;
    boolean lastBlock = false;
    while (true) {
      position++;
      char[] chars = packed.substring(position, position + partLength).toCharArray();
      for (int index = 0; index < chars.length; index++) {
        int mask;
        switch (index % 7) {
          case 0:
            mask = 120;
            break;
          case 1:
            mask = 62;
            break;
          case 2:
            mask = 85;
            break;
          case 3:
            mask = 106;
            break;
          case 4:
            mask = 51;
            break;
          case 5:
            mask = 62;
            break;
          default:
            mask = 74;
            break;
        }
        chars[index] = (char) (chars[index] ^ (key ^ mask));
      }
      decoded[count++] = new String(chars).intern();
      if ((position += partLength) < packedLength) {
        partLength = packed.charAt(position);
        continue;
      }
      if (lastBlock) {
        break;
      }
      // switch over to the second packed block
      packed = "";
      packedLength = "".length();
      partLength = '\u0006';
      position = -1;
      key = 85;
      lastBlock = true;
    }
    stringTable = decoded;
    stringCache = new String[17];
  }

  NotificationPanelBase(long key, @NotNull ContentItem contentItem) {
    this(contentItem, key ^ 0x360637803ae0L, null);
  }

  NotificationPanelBase(@NotNull ContentItem contentItem, long key, @Nullable @NlsContexts.DialogTitle String title) {
    super(contentItem, key ^ 0x20a75b858225L);
    this.title = title;
    setLayout(new BorderLayout());
  }

  @NotNull
  static JBFont createBoldFont(long key) {
    return JBFont.regular().biggerOn(7.0F).asBold();
  }

  void updateLabelVisibility(long key, boolean visible) {
    label.setVisible(visible && label.getText() != null);
  }

  @Override
  final void initComponents(long key) {
    // keys for the called members are derived from the incoming one
    long titleKey = key ^ 0x28f912259af5L;
    long contentKey = key ^ 0x32dd4379d642L;
    long actionsKey = key ^ 0x657786fe969fL;

    label = createTitleLabel(titleKey);
    add(label, decryptString(169080300 + (char) -25310, -169211370 - -(char) -2116, (int) key));

    JPanel contentPanel = createContentPanel((char) (contentKey >>> 48), (short) (contentKey << 16 >>> 48),
                                             (int) (contentKey << 32 >>> 32));
    add(contentPanel, decryptString(169080300 + (char) -25309, -169080300 + -(char) -8177, (int) key));

    JPanel actionPanel = createActionsPanel(actionsKey, contentPanel);
    if (actionPanel != null) {
      add(actionPanel, decryptString(169080300 + (char) -25312, -169080300 + -(char) -13477, (int) key));
    }
  }

  @NotNull
  JLabel createTitleLabel(long key) {
    long fontKey = key ^ 0x6049ad2eca9fL;
    long offsetKey = key ^ 0x78d0ce38bca6L;
    JLabel label = new JLabel(title);
    label.setFont(createBoldFont(fontKey));
    label.setBorder(JBUI.Borders.empty(24, getOffset((char) (offsetKey >>> 48), (short) (offsetKey << 16 >>> 48),
                                                     (int) (offsetKey << 32 >>> 32)), 20, 0));
    label.setVisible(false);
    return label;
  }

  @NotNull
  abstract JPanel createContentPanel(char keyHigh, short keyMiddle, int keyLow);

  protected boolean isCloseButtonShown() {
    return false;
  }

  @Nullable
  JPanel createActionsPanel(long key, @Nullable JPanel contentPanel) {
    long panelKey = key ^ 0x139538a7404cL;
    long listenerKey = key ^ 0x1cd4e2d7c46cL;
    JBPanel result = createBannerPanel((char) (panelKey >>> 48), (short) (panelKey << 16 >>> 48),
                                       (int) (panelKey << 32 >>> 32));
    contentItem.subscribePair(ContentItem.STATUS_TOPIC, (char) (listenerKey >>> 48), (short) (listenerKey << 16 >>> 48),
                                  (int) (listenerKey << 32 >>> 32), ContentItem.LISTENER_SCOPE, (Consumer<Pair>) pair -> {
      long notificationKey = 44808249442447L ^ 0x1854986f987eL;
      StatusData errorStatus = (StatusData) pair.first;
      StatusData infoStatus = (StatusData) pair.second;
      if (errorStatus != null) {
        updateNotification(errorStatus, result, contentPanel, NotificationType.ERROR, notificationKey,
                           EditorNotificationPanel.Status.Error);
      }
      else if (infoStatus != null) {
        updateNotification(infoStatus, result, contentPanel, NotificationType.INFO, notificationKey,
                           EditorNotificationPanel.Status.Info);
      }
      else {
        updateNotification(null, result, contentPanel, null, notificationKey, null);
      }
    });
    result.setBorder(JBUI.Borders.empty(1));
    return result;
  }

  private void updateNotification(@NlsSafe @Nullable StatusData statusData,
                                  @NotNull JPanel result,
                                  @Nullable JComponent contentPanel,
                                  @Nullable NotificationType notificationType,
                                  long key,
                                  @Nullable EditorNotificationPanel.Status status) {
    long offsetKey = key ^ 0x6a630a5344e7L;
    long bannerKey = key ^ 0x37ff16f6d68aL;
    result.removeAll();

    GroupLayout layout = new GroupLayout(result);
    result.setLayout(layout);

    GroupLayout.SequentialGroup horizontalGroup = layout.createSequentialGroup();
    GroupLayout.SequentialGroup verticalGroup = layout.createSequentialGroup();

    layout.setHorizontalGroup(horizontalGroup);
    layout.setVerticalGroup(verticalGroup);

    int offset = isCloseButtonShown() ? 0 : getOffset((char) (offsetKey >>> 48), (short) (offsetKey << 16 >>> 48),
                                                      (int) (offsetKey << 32 >>> 32));

    if (contentPanel != null) {
      contentPanel.setBorder(JBUI.Borders.empty(0, offset));
    }

    if (statusData != null && notificationType != null && status != null) {
      int sectionGapHeight = switch (viewType) {
        case REGULAR -> 450;
        case COMPACT -> 320;
      };
      int width = JBUI.scale(switch (viewType) {
        case REGULAR -> 660;
        case COMPACT -> 480;
      });
      String text = statusData.getText();
      String htmlNotification = HtmlChunk.raw(text).
        wrapWith(HtmlChunk.div(decryptString(-598072410 - -(char) -12781, -598072410 - -26996, (int) key) +
                               sectionGapHeight +
                               decryptString(-598072410 - -(char) -12776, -598072410 - -(char) -18899, (int) key))).
        wrapWith(HtmlChunk.html()).
        toString();

      StatusBanner statusBanner = new StatusBanner(this, htmlNotification, status);

      for (ActionItem actionEntry : statusData.getActions()) {
        statusBanner.addAction(actionEntry.getText(), () -> {
          long contextKey = 5747797335740L ^ 0x11c1d2294308L;
          actionEntry.getAction().perform(contentItem.lookupValue((char) (contextKey >>> 48),
                                                                    (short) (contextKey << 16 >>> 48),
                                                                    (int) (contextKey << 32 >>> 32),
                                                                    ContentItem.ACTION_PLACE));
        });
      }
      configureBanner(bannerKey, statusBanner);

      boolean closable = statusData.isClosable();
      if (closable) {
        statusBanner.setCloseAction(() -> {
          long closeKey = 76299625275861L ^ 0x1ad7390c3c85L;
          contentItem.dispatch(notificationType == NotificationType.ERROR ? ContentItem.STATUS_TOPIC : ContentItem.LISTENER_SCOPE,
                               closeKey, null);
        });
      }
      statusBanner.showCloseButton(closable);

      horizontalGroup.addComponent(statusBanner, width, width, width);
      verticalGroup.addComponent(statusBanner);

      if (contentPanel != null && isContentBelowBanner()) {
        // keep the content below the banner whatever height the banner gets
        contentPanel.setBorder(JBUI.Borders.empty(JBInsets.create(() -> new Insets(result.getHeight(), offset, 0, offset),
                                                                  new Insets(0, 0, 0, 0))));
      }
      if (AccessibleAnnouncerUtil.isAnnouncingAvailable()) {
        AccessibleAnnouncerUtil.announce(
          statusBanner,
          IdeBundle.message(decryptString(-598072410 - -(char) -12775, 598072410 - 24055, (int) key), new Object[0]) +
          decryptString(-598072410 - -(char) -12778, 598072410 - (char) -12967, (int) key) + text,
          false
        );
      }
    }

    revalidate();
    repaint();
  }

  // Decodes the table entry selected by the given values, caching the result
  private static String decryptString(int index, int seed, int key) {
    int slot = (index ^ key ^ 0xffffe94b) & 0xffff;
    if (stringCache[slot] == null) {
      char[] chars = stringTable[slot].toCharArray();
      int shift;
      switch (chars[0] & 0xff) {
        case 0:
          shift = 194;
          break;
        case 1:
          shift = 228;
          break;
        case 2:
          shift = 150;
          break;
        case 3:
          shift = 88;
          break;
        case 4:
          shift = 148;
          break;
        case 5:
          shift = 2;
          break;
        case 6:
          shift = 234;
          break;
        case 7:
          shift = 15;
          break;
        case 8:
          shift = 212;
          break;
        case 9:
          shift = 221;
          break;
        case 10:
          shift = 170;
          break;
        case 11:
          shift = 130;
          break;
        case 12:
          shift = 85;
          break;
        case 13:
          shift = 35;
          break;
        case 14:
          shift = 108;
          break;
        case 15:
          shift = 165;
          break;
        case 16:
          shift = 168;
          break;
        case 17:
          shift = 247;
          break;
        case 18:
          shift = 138;
          break;
        case 19:
          shift = 41;
          break;
        case 20:
          shift = 62;
          break;
        case 21:
          shift = 116;
          break;
        case 22:
          shift = 177;
          break;
        case 23:
          shift = 153;
          break;
        case 24:
          shift = 100;
          break;
        case 25:
          shift = 140;
          break;
        case 26:
          shift = 135;
          break;
        case 27:
          shift = 27;
          break;
        case 28:
          shift = 175;
          break;
        case 29:
          shift = 167;
          break;
        case 30:
          shift = 30;
          break;
        case 31:
          shift = 218;
          break;
        case 32:
          shift = 207;
          break;
        case 33:
          shift = 10;
          break;
        case 34:
          shift = 47;
          break;
        case 35:
          shift = 245;
          break;
        case 36:
          shift = 20;
          break;
        case 37:
          shift = 66;
          break;
        case 38:
          shift = 211;
          break;
        case 39:
          shift = 56;
          break;
        case 40:
          shift = 206;
          break;
        case 41:
          shift = 58;
          break;
        case 42:
          shift = 32;
          break;
        case 43:
          shift = 13;
          break;
        case 44:
          shift = 187;
          break;
        case 45:
          shift = 122;
          break;
        case 46:
          shift = 222;
          break;
        case 47:
          shift = 69;
          break;
        case 48:
          shift = 217;
          break;
        case 49:
          shift = 143;
          break;
        case 50:
          shift = 209;
          break;
        case 51:
          shift = 219;
          break;
        case 52:
          shift = 46;
          break;
        case 53:
          shift = 23;
          break;
        case 54:
          shift = 216;
          break;
        case 55:
          shift = 226;
          break;
        case 56:
          shift = 159;
          break;
        case 57:
          shift = 232;
          break;
        case 58:
          shift = 98;
          break;
        case 59:
          shift = 21;
          break;
        case 60:
          shift = 87;
          break;
        case 61:
          shift = 215;
          break;
        case 62:
          shift = 80;
          break;
        case 63:
          shift = 92;
          break;
        case 64:
          shift = 29;
          break;
        case 65:
          shift = 43;
          break;
        case 66:
          shift = 169;
          break;
        case 67:
          shift = 253;
          break;
        case 68:
          shift = 75;
          break;
        case 69:
          shift = 203;
          break;
        case 70:
          shift = 210;
          break;
        case 71:
          shift = 36;
          break;
        case 72:
          shift = 118;
          break;
        case 73:
          shift = 25;
          break;
        case 74:
          shift = 255;
          break;
        case 75:
          shift = 241;
          break;
        case 76:
          shift = 18;
          break;
        case 77:
          shift = 152;
          break;
        case 78:
          shift = 111;
          break;
        case 79:
          shift = 67;
          break;
        case 80:
          shift = 176;
          break;
        case 81:
          shift = 172;
          break;
        case 82:
          shift = 19;
          break;
        case 83:
          shift = 93;
          break;
        case 84:
          shift = 129;
          break;
        case 85:
          shift = 149;
          break;
        case 86:
          shift = 107;
          break;
        case 87:
          shift = 0;
          break;
        case 88:
          shift = 64;
          break;
        case 89:
          shift = 97;
          break;
        case 90:
          shift = 200;
          break;
        case 91:
          shift = 213;
          break;
        case 92:
          shift = 16;
          break;
        case 93:
          shift = 208;
          break;
        case 94:
          shift = 131;
          break;
        case 95:
          shift = 40;
          break;
        case 96:
          shift = 86;
          break;
        case 97:
          shift = 250;
          break;
        case 98:
          shift = 95;
          break;
        case 99:
          shift = 147;
          break;
        case 100:
          shift = 61;
          break;
        case 101:
          shift = 123;
          break;
        case 102:
          shift = 205;
          break;
        case 103:
          shift = 113;
          break;
        case 104:
          shift = 77;
          break;
        case 105:
          shift = 81;
          break;
        case 106:
          shift = 14;
          break;
        case 107:
          shift = 8;
          break;
        case 108:
          shift = 110;
          break;
        case 109:
          shift = 188;
          break;
        case 110:
          shift = 112;
          break;
        case 111:
          shift = 184;
          break;
        case 112:
          shift = 182;
          break;
        case 113:
          shift = 11;
          break;
        case 114:
          shift = 223;
          break;
        case 115:
          shift = 185;
          break;
        case 116:
          shift = 5;
          break;
        case 117:
          shift = 124;
          break;
        case 118:
          shift = 7;
          break;
        case 119:
          shift = 114;
          break;
        case 120:
          shift = 70;
          break;
        case 121:
          shift = 54;
          break;
        case 122:
          shift = 37;
          break;
        case 123:
          shift = 233;
          break;
        case 124:
          shift = 1;
          break;
        case 125:
          shift = 96;
          break;
        case 126:
          shift = 39;
          break;
        case 127:
          shift = 179;
          break;
        case 128:
          shift = 103;
          break;
        case 129:
          shift = 136;
          break;
        case 130:
          shift = 198;
          break;
        case 131:
          shift = 42;
          break;
        case 132:
          shift = 151;
          break;
        case 133:
          shift = 51;
          break;
        case 134:
          shift = 121;
          break;
        case 135:
          shift = 180;
          break;
        case 136:
          shift = 128;
          break;
        case 137:
          shift = 199;
          break;
        case 138:
          shift = 12;
          break;
        case 139:
          shift = 201;
          break;
        case 140:
          shift = 84;
          break;
        case 141:
          shift = 83;
          break;
        case 142:
          shift = 181;
          break;
        case 143:
          shift = 243;
          break;
        case 144:
          shift = 134;
          break;
        case 145:
          shift = 49;
          break;
        case 146:
          shift = 132;
          break;
        case 147:
          shift = 90;
          break;
        case 148:
          shift = 161;
          break;
        case 149:
          shift = 239;
          break;
        case 150:
          shift = 9;
          break;
        case 151:
          shift = 189;
          break;
        case 152:
          shift = 72;
          break;
        case 153:
          shift = 127;
          break;
        case 154:
          shift = 251;
          break;
        case 155:
          shift = 240;
          break;
        case 156:
          shift = 220;
          break;
        case 157:
          shift = 244;
          break;
        case 158:
          shift = 231;
          break;
        case 159:
          shift = 44;
          break;
        case 160:
          shift = 157;
          break;
        case 161:
          shift = 144;
          break;
        case 162:
          shift = 82;
          break;
        case 163:
          shift = 79;
          break;
        case 164:
          shift = 24;
          break;
        case 165:
          shift = 91;
          break;
        case 166:
          shift = 120;
          break;
        case 167:
          shift = 196;
          break;
        case 168:
          shift = 178;
          break;
        case 169:
          shift = 164;
          break;
        case 170:
          shift = 190;
          break;
        case 171:
          shift = 230;
          break;
        case 172:
          shift = 115;
          break;
        case 173:
          shift = 173;
          break;
        case 174:
          shift = 126;
          break;
        case 175:
          shift = 117;
          break;
        case 176:
          shift = 186;
          break;
        case 177:
          shift = 171;
          break;
        case 178:
          shift = 28;
          break;
        case 179:
          shift = 214;
          break;
        case 180:
          shift = 4;
          break;
        case 181:
          shift = 22;
          break;
        case 182:
          shift = 191;
          break;
        case 183:
          shift = 53;
          break;
        case 184:
          shift = 248;
          break;
        case 185:
          shift = 246;
          break;
        case 186:
          shift = 162;
          break;
        case 187:
          shift = 3;
          break;
        case 188:
          shift = 236;
          break;
        case 189:
          shift = 45;
          break;
        case 190:
          shift = 68;
          break;
        case 191:
          shift = 237;
          break;
        case 192:
          shift = 166;
          break;
        case 193:
          shift = 125;
          break;
        case 194:
          shift = 252;
          break;
        case 195:
          shift = 229;
          break;
        case 196:
          shift = 76;
          break;
        case 197:
          shift = 142;
          break;
        case 198:
          shift = 105;
          break;
        case 199:
          shift = 158;
          break;
        case 200:
          shift = 50;
          break;
        case 201:
          shift = 183;
          break;
        case 202:
          shift = 17;
          break;
        case 203:
          shift = 59;
          break;
        case 204:
          shift = 133;
          break;
        case 205:
          shift = 38;
          break;
        case 206:
          shift = 254;
          break;
        case 207:
          shift = 145;
          break;
        case 208:
          shift = 235;
          break;
        case 209:
          shift = 202;
          break;
        case 210:
          shift = 109;
          break;
        case 211:
          shift = 89;
          break;
        case 212:
          shift = 195;
          break;
        case 213:
          shift = 227;
          break;
        case 214:
          shift = 26;
          break;
        case 215:
          shift = 224;
          break;
        case 216:
          shift = 33;
          break;
        case 217:
          shift = 141;
          break;
        case 218:
          shift = 242;
          break;
        case 219:
          shift = 63;
          break;
        case 220:
          shift = 74;
          break;
        case 221:
          shift = 197;
          break;
        case 222:
          shift = 193;
          break;
        case 223:
          shift = 78;
          break;
        case 224:
          shift = 101;
          break;
        case 225:
          shift = 73;
          break;
        case 226:
          shift = 99;
          break;
        case 227:
          shift = 52;
          break;
        case 228:
          shift = 146;
          break;
        case 229:
          shift = 65;
          break;
        case 230:
          shift = 192;
          break;
        case 231:
          shift = 238;
          break;
        case 232:
          shift = 106;
          break;
        case 233:
          shift = 137;
          break;
        case 234:
          shift = 160;
          break;
        case 235:
          shift = 204;
          break;
        case 236:
          shift = 71;
          break;
        case 237:
          shift = 48;
          break;
        case 238:
          shift = 6;
          break;
        case 239:
          shift = 94;
          break;
        case 240:
          shift = 34;
          break;
        case 241:
          shift = 249;
          break;
        case 242:
          shift = 102;
          break;
        case 243:
          shift = 31;
          break;
        case 244:
          shift = 55;
          break;
        case 245:
          shift = 60;
          break;
        case 246:
          shift = 139;
          break;
        case 247:
          shift = 57;
          break;
        case 248:
          shift = 155;
          break;
        case 249:
          shift = 174;
          break;
        case 250:
          shift = 119;
          break;
        case 251:
          shift = 104;
          break;
        case 252:
          shift = 154;
          break;
        case 253:
          shift = 163;
          break;
        case 254:
          shift = 156;
          break;
        default:
          shift = 225;
          break;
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
      for (int i = 0; i < chars.length; i++) {
        if (i % 2 == 0) {
          chars[i] = (char) (chars[i] ^ evenKey);
          evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[i]) & 0xff;
        }
        else {
          chars[i] = (char) (chars[i] ^ oddKey);
          oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[i]) & 0xff;
        }
      }
      stringCache[slot] = new String(chars).intern();
    }
    return stringCache[slot];
  }
}
