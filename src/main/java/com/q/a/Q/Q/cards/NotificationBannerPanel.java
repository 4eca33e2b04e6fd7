package com.q.a.Q.Q.cards;

import com.intellij.ide.IdeBundle;
import com.intellij.openapi.util.NlsContexts;
import com.intellij.openapi.util.NlsSafe;
import com.intellij.openapi.util.Pair;
import com.intellij.openapi.util.text.HtmlChunk;
import com.intellij.ui.EditorNotificationPanel;
import com.intellij.ui.InlineBanner;
import com.intellij.ui.components.JBPanel;
import com.intellij.util.ui.JBFont;
import com.intellij.util.ui.JBInsets;
import com.intellij.util.ui.JBUI;
import com.intellij.util.ui.accessibility.AccessibleAnnouncerUtil;
import com.plugin.app.ui.reflect.ReflectionHelperAccessor;
import com.plugin.app.ui.trial.MValue;
import com.q.a.trial.dialog.BannerAction;
import com.plugin.app.ui.trial.dialog.BannerContent;
import com.q.a.trial.dialog.Guard;
import com.q.a.trial.dialog.Slot;
import com.q.a.trial.dialog.WizardStep;

import java.awt.BorderLayout;
import java.awt.Insets;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.function.Consumer;

import javax.swing.GroupLayout;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@SuppressWarnings("all") abstract class NotificationBannerPanel<T extends WizardStep> extends BasePanel<T> {

    @NlsContexts.DialogTitle @Nullable private final String title;
    private JLabel titleLabel;

    private static String decryptString(int index, int salt, int key) {
        int slot = (index ^ key ^ 0x4d32) & 65535;

        if (decodedStrings[slot] == null) {
            char[] chars = encodedStrings[slot].toCharArray();
            int offset;

            switch (chars[0] & 255) {
                case 0:
                    offset = 5;
                    break;
                case 1:
                    offset = 162;
                    break;
                case 2:
                    offset = 30;
                    break;
                case 3:
                    offset = 24;
                    break;
                case 4:
                    offset = 48;
                    break;
                case 5:
                    offset = 246;
                    break;
                case 6:
                    offset = 107;
                    break;
                case 7:
                    offset = 81;
                    break;
                case 8:
                    offset = 238;
                    break;
                case 9:
                    offset = 54;
                    break;
                case 10:
                    offset = 172;
                    break;
                case 11:
                    offset = 138;
                    break;
                case 12:
                    offset = 136;
                    break;
                case 13:
                    offset = 230;
                    break;
                case 14:
                    offset = 110;
                    break;
                case 15:
                    offset = 195;
                    break;
                case 16:
                    offset = 18;
                    break;
                case 17:
                    offset = 27;
                    break;
                case 18:
                    offset = 79;
                    break;
                case 19:
                    offset = 126;
                    break;
                case 20:
                    offset = 71;
                    break;
                case 21:
                    offset = 108;
                    break;
                case 22:
                    offset = 101;
                    break;
                case 23:
                    offset = 201;
                    break;
                case 24:
                    offset = 197;
                    break;
                case 25:
                    offset = 59;
                    break;
                case 26:
                    offset = 207;
                    break;
                case 27:
                    offset = 105;
                    break;
                case 28:
                    offset = 83;
                    break;
                case 29:
                    offset = 7;
                    break;
                case 30:
                    offset = 94;
                    break;
                case 31:
                    offset = 221;
                    break;
                case 32:
                    offset = 209;
                    break;
                case 33:
                    offset = 96;
                    break;
                case 34:
                    offset = 68;
                    break;
                case 35:
                    offset = 57;
                    break;
                case 36:
                    offset = 89;
                    break;
                case 37:
                    offset = 133;
                    break;
                case 38:
                    offset = 13;
                    break;
                case 39:
                    offset = 6;
                    break;
                case 40:
                    offset = 244;
                    break;
                case 41:
                    offset = 61;
                    break;
                case 42:
                    offset = 46;
                    break;
                case 43:
                    offset = 155;
                    break;
                case 44:
                    offset = 184;
                    break;
                case 45:
                    offset = 93;
                    break;
                case 46:
                    offset = 99;
                    break;
                case 47:
                    offset = 11;
                    break;
                case 48:
                    offset = 203;
                    break;
                case 49:
                    offset = 181;
                    break;
                case 50:
                    offset = 217;
                    break;
                case 51:
                    offset = 97;
                    break;
                case 52:
                    offset = 249;
                    break;
                case 53:
                    offset = 147;
                    break;
                case 54:
                    offset = 156;
                    break;
                case 55:
                    offset = 142;
                    break;
                case 56:
                    offset = 231;
                    break;
                case 57:
                    offset = 175;
                    break;
                case 58:
                    offset = 39;
                    break;
                case 59:
                    offset = 187;
                    break;
                case 60:
                    offset = 45;
                    break;
                case 61:
                    offset = 69;
                    break;
                case 62:
                    offset = 25;
                    break;
                case 63:
                    offset = 1;
                    break;
                case 64:
                    offset = 12;
                    break;
                case 65:
                    offset = 103;
                    break;
                case 66:
                    offset = 154;
                    break;
                case 67:
                    offset = 212;
                    break;
                case 68:
                    offset = 17;
                    break;
                case 69:
                    offset = 119;
                    break;
                case 70:
                    offset = 213;
                    break;
                case 71:
                    offset = 216;
                    break;
                case 72:
                    offset = 92;
                    break;
                case 73:
                    offset = 123;
                    break;
                case 74:
                    offset = 148;
                    break;
                case 75:
                    offset = 223;
                    break;
                case 76:
                    offset = 206;
                    break;
                case 77:
                    offset = 42;
                    break;
                case 78:
                    offset = 166;
                    break;
                case 79:
                    offset = 21;
                    break;
                case 80:
                    offset = 134;
                    break;
                case 81:
                    offset = 194;
                    break;
                case 82:
                    offset = 111;
                    break;
                case 83:
                    offset = 74;
                    break;
                case 84:
                    offset = 22;
                    break;
                case 85:
                    offset = 19;
                    break;
                case 86:
                    offset = 106;
                    break;
                case 87:
                    offset = 218;
                    break;
                case 88:
                    offset = 220;
                    break;
                case 89:
                    offset = 44;
                    break;
                case 90:
                    offset = 53;
                    break;
                case 91:
                    offset = 171;
                    break;
                case 92:
                    offset = 20;
                    break;
                case 93:
                    offset = 192;
                    break;
                case 94:
                    offset = 0;
                    break;
                case 95:
                    offset = 250;
                    break;
                case 96:
                    offset = 241;
                    break;
                case 97:
                    offset = 161;
                    break;
                case 98:
                    offset = 34;
                    break;
                case 99:
                    offset = 245;
                    break;
                case 100:
                    offset = 219;
                    break;
                case 101:
                    offset = 26;
                    break;
                case 102:
                    offset = 214;
                    break;
                case 103:
                    offset = 164;
                    break;
                case 104:
                    offset = 60;
                    break;
                case 105:
                    offset = 190;
                    break;
                case 106:
                    offset = 85;
                    break;
                case 107:
                    offset = 200;
                    break;
                case 108:
                    offset = 191;
                    break;
                case 109:
                    offset = 186;
                    break;
                case 110:
                    offset = 82;
                    break;
                case 111:
                    offset = 222;
                    break;
                case 112:
                    offset = 80;
                    break;
                case 113:
                    offset = 73;
                    break;
                case 114:
                    offset = 157;
                    break;
                case 115:
                    offset = 132;
                    break;
                case 116:
                    offset = 56;
                    break;
                case 117:
                    offset = 183;
                    break;
                case 118:
                    offset = 168;
                    break;
                case 119:
                    offset = 173;
                    break;
                case 120:
                    offset = 182;
                    break;
                case 121:
                    offset = 252;
                    break;
                case 122:
                    offset = 235;
                    break;
                case 123:
                    offset = 248;
                    break;
                case 124:
                    offset = 43;
                    break;
                case 125:
                    offset = 211;
                    break;
                case 126:
                    offset = 3;
                    break;
                case 127:
                    offset = 113;
                    break;
                case 128:
                    offset = 254;
                    break;
                case 129:
                    offset = 86;
                    break;
                case 130:
                    offset = 50;
                    break;
                case 131:
                    offset = 163;
                    break;
                case 132:
                    offset = 76;
                    break;
                case 133:
                    offset = 38;
                    break;
                case 134:
                    offset = 32;
                    break;
                case 135:
                    offset = 152;
                    break;
                case 136:
                    offset = 229;
                    break;
                case 137:
                    offset = 104;
                    break;
                case 138:
                    offset = 137;
                    break;
                case 139:
                    offset = 160;
                    break;
                case 140:
                    offset = 237;
                    break;
                case 141:
                    offset = 87;
                    break;
                case 142:
                    offset = 77;
                    break;
                case 143:
                    offset = 122;
                    break;
                case 144:
                    offset = 47;
                    break;
                case 145:
                    offset = 247;
                    break;
                case 146:
                    offset = 177;
                    break;
                case 147:
                    offset = 210;
                    break;
                case 148:
                    offset = 180;
                    break;
                case 149:
                    offset = 228;
                    break;
                case 150:
                    offset = 196;
                    break;
                case 151:
                    offset = 78;
                    break;
                case 152:
                    offset = 58;
                    break;
                case 153:
                    offset = 65;
                    break;
                case 154:
                    offset = 202;
                    break;
                case 155:
                    offset = 251;
                    break;
                case 156:
                    offset = 121;
                    break;
                case 157:
                    offset = 23;
                    break;
                case 158:
                    offset = 225;
                    break;
                case 159:
                    offset = 117;
                    break;
                case 160:
                    offset = 75;
                    break;
                case 161:
                    offset = 120;
                    break;
                case 162:
                    offset = 37;
                    break;
                case 163:
                    offset = 205;
                    break;
                case 164:
                    offset = 28;
                    break;
                case 165:
                    offset = 224;
                    break;
                case 166:
                    offset = 135;
                    break;
                case 167:
                    offset = 150;
                    break;
                case 168:
                    offset = 253;
                    break;
                case 169:
                    offset = 40;
                    break;
                case 170:
                    offset = 176;
                    break;
                case 171:
                    offset = 36;
                    break;
                case 172:
                    offset = 127;
                    break;
                case 173:
                    offset = 100;
                    break;
                case 174:
                    offset = 29;
                    break;
                case 175:
                    offset = 140;
                    break;
                case 176:
                    offset = 15;
                    break;
                case 177:
                    offset = 63;
                    break;
                case 178:
                    offset = 215;
                    break;
                case 179:
                    offset = 188;
                    break;
                case 180:
                    offset = 227;
                    break;
                case 181:
                    offset = 115;
                    break;
                case 182:
                    offset = 33;
                    break;
                case 183:
                    offset = 91;
                    break;
                case 184:
                    offset = 95;
                    break;
                case 185:
                    offset = 153;
                    break;
                case 186:
                    offset = 70;
                    break;
                case 187:
                    offset = 72;
                    break;
                case 188:
                    offset = 130;
                    break;
                case 189:
                    offset = 167;
                    break;
                case 190:
                    offset = 193;
                    break;
                case 191:
                    offset = 88;
                    break;
                case 192:
                    offset = 9;
                    break;
                case 193:
                    offset = 144;
                    break;
                case 194:
                    offset = 204;
                    break;
                case 195:
                    offset = 35;
                    break;
                case 196:
                    offset = 125;
                    break;
                case 197:
                    offset = 146;
                    break;
                case 198:
                    offset = 98;
                    break;
                case 199:
                    offset = 131;
                    break;
                case 200:
                    offset = 10;
                    break;
                case 201:
                    offset = 243;
                    break;
                case 202:
                    offset = 189;
                    break;
                case 203:
                    offset = 114;
                    break;
                case 204:
                    offset = 55;
                    break;
                case 205:
                    offset = 143;
                    break;
                case 206:
                    offset = 240;
                    break;
                case 207:
                    offset = 31;
                    break;
                case 208:
                    offset = 51;
                    break;
                case 209:
                    offset = 116;
                    break;
                case 210:
                    offset = 159;
                    break;
                case 211:
                    offset = 178;
                    break;
                case 212:
                    offset = 52;
                    break;
                case 213:
                    offset = 141;
                    break;
                case 214:
                    offset = 14;
                    break;
                case 215:
                    offset = 199;
                    break;
                case 216:
                    offset = 158;
                    break;
                case 217:
                    offset = 64;
                    break;
                case 218:
                    offset = 49;
                    break;
                case 219:
                    offset = 139;
                    break;
                case 220:
                    offset = 242;
                    break;
                case 221:
                    offset = 179;
                    break;
                case 222:
                    offset = 124;
                    break;
                case 223:
                    offset = 233;
                    break;
                case 224:
                    offset = 16;
                    break;
                case 225:
                    offset = 84;
                    break;
                case 226:
                    offset = 149;
                    break;
                case 227:
                    offset = 4;
                    break;
                case 228:
                    offset = 236;
                    break;
                case 229:
                    offset = 128;
                    break;
                case 230:
                    offset = 239;
                    break;
                case 231:
                    offset = 118;
                    break;
                case 232:
                    offset = 2;
                    break;
                case 233:
                    offset = 170;
                    break;
                case 234:
                    offset = 198;
                    break;
                case 235:
                    offset = 109;
                    break;
                case 236:
                    offset = 208;
                    break;
                case 237:
                    offset = 255;
                    break;
                case 238:
                    offset = 234;
                    break;
                case 239:
                    offset = 62;
                    break;
                case 240:
                    offset = 226;
                    break;
                case 241:
                    offset = 174;
                    break;
                case 242:
                    offset = 66;
                    break;
                case 243:
                    offset = 67;
                    break;
                case 244:
                    offset = 112;
                    break;
                case 245:
                    offset = 90;
                    break;
                case 246:
                    offset = 129;
                    break;
                case 247:
                    offset = 151;
                    break;
                case 248:
                    offset = 102;
                    break;
                case 249:
                    offset = 232;
                    break;
                case 250:
                    offset = 41;
                    break;
                case 251:
                    offset = 169;
                    break;
                case 252:
                    offset = 185;
                    break;
                case 253:
                    offset = 145;
                    break;
                case 254:
                    offset = 8;
                    break;
                default:
                    offset = 165;
            }

            int base = offset;
            int evenMask = ((salt ^= key) & 255) - base;
            int temp = (salt & 65535) >>> 8;
            int oddMask = temp - base;

            if (evenMask < 0) {
                evenMask += 256;
            }

            if (oddMask < 0) {
                oddMask += 256;
            }

            // even and odd positions use separate rolling masks
            for (int i = 0; i < chars.length; ++i) {
                if (i % 2 == 0) {
                    chars[i] = (char) (chars[i] ^ evenMask);
                    temp = evenMask << 5 | evenMask >>> 3;
                    evenMask = (temp ^ chars[i]) & 255;
                } else {
                    chars[i] = (char) (chars[i] ^ oddMask);
                    temp = oddMask << 5 | oddMask >>> 3;
                    oddMask = (temp ^ chars[i]) & 255;
                }
            }

            decodedStrings[slot] = new String(chars).intern();
        }

        return decodedStrings[slot];
    }

    private static final String[] encodedStrings;
    private static final String[] decodedStrings;

    static {
        String[] decoded = new String[17];
        int count = 0;
        String data = "";
        int dataLength = "".length();
        char chunkLength = '\u0005';
        int position = -1;
        int seed = 115;
        boolean secondPart = false;

        // each chunk is prefixed by its length; the data comes in two parts with different seeds
        while (true) {
            position++;
            String chunk = data.substring(position, position + chunkLength);
            char[] chars = chunk.toCharArray();
            int index = 0;

            do {
                int mask;
                switch (index % 7) {
                    case 0:
                        mask = 46;
                        break;
                    case 1:
                        mask = 127;
                        break;
                    case 2:
                        mask = 41;
                        break;
                    case 3:
                        mask = 38;
                        break;
                    case 4:
                        mask = 84;
                        break;
                    case 5:
                        mask = 81;
                        break;
                    default:
                        mask = 111;
                        break;
                }

                chars[index] = (char) (chars[index] ^ (seed ^ mask));
                index++;
            } while (index < chars.length);

            decoded[count++] = new String(chars).intern();

            if ((position += chunkLength) < dataLength) {
                chunkLength = data.charAt(position);
                continue;
            }

            if (secondPart) {
                break;
            }

            data = "";
            dataLength = "".length();
            chunkLength = '\u0006';
            position = -1;
            seed = 14;
            secondPart = true;
        }

        encodedStrings = decoded;
        decodedStrings = new String[17];
    }

    NotificationBannerPanel(@NotNull T step) {
        this(step, null);
    }

    NotificationBannerPanel(@NotNull T step, @NlsContexts.DialogTitle @Nullable String title) {
        super(step);
        this.title = title;
        this.setLayout(new BorderLayout());
    }

    @NotNull
    static JBFont createTitleFont() {
        return JBFont.regular().biggerOn(7.0F).asBold();
    }

    void updateTitleVisibility(boolean visible) {
        this.titleLabel.setVisible(visible && this.titleLabel.getText() != null);
    }

    @Override
    final void buildLayout(long key) {
        long titleKey = key ^ 0x62599ac1e5f3L;
        long contentKey = key ^ 0x5c3146e35d71L;
        long bannerKey = key ^ 0x7498a79a994fL;

        this.titleLabel = this.createTitleLabel(titleKey);
        this.add(this.titleLabel, NotificationBannerPanel.decryptString(1658166570 + 3656, 1658166570 - 6084, (int) key));

        JPanel contentPanel = this.createContentPanel(contentKey);
        this.add(contentPanel, NotificationBannerPanel.decryptString(1658166570 + 3657, -1658166570 - 835, (int) key));

        JPanel bannerPanel = this.createBannerPanel(contentPanel, bannerKey);
        if (bannerPanel != null) {
            this.add(bannerPanel, NotificationBannerPanel.decryptString(1658166570 + 3654, 1658166570 - 1812, (int) key));
        }
    }

    @NotNull
    JLabel createTitleLabel(long key) {
        JLabel label = new JLabel(this.title);
        label.setFont(createTitleFont());
        label.setBorder(JBUI.Borders.empty(24, this.horizontalGap(), 20, 0));
        // hidden until updateTitleVisibility shows it
        label.setVisible(false);
        return label;
    }

    @NotNull
    abstract JPanel createContentPanel(long key);

    protected boolean needsTopInset() {
        return false;
    }

    @Nullable
    JPanel createBannerPanel(@Nullable JPanel contentPanel, long key) {
        long dispatchKey = key ^ 0x16ee91b6fec9L;
        JBPanel bannerPanel = ComponentFactory.createPanel();
        BannerDispatcher.dispatch(Slot.ERROR, Slot.INFO, dispatchKey, (Consumer<Pair>) pair -> {
            // the key is split into three parts and rebuilt in populateBanner
            long bannerKey = 0x154e3f3f83b4L ^ 0x593a7b7a035L;
            int keyHigh = (int) (bannerKey >>> 32);
            int keyMiddle = (int) (bannerKey << 32 >>> 48);
            int keyLow = (int) (bannerKey << 48 >>> 48);
            BannerContent first = (BannerContent) pair.first;
            BannerContent second = (BannerContent) pair.second;

            if (first != null) {
                NotificationBannerPanel.this.populateBanner(first, bannerPanel,
                        keyHigh, keyMiddle, contentPanel, Slot.ERROR, EditorNotificationPanel.Status.Error,
                        (short) keyLow);
                return;
            }

            if (second != null) {
                NotificationBannerPanel.this.populateBanner(second, bannerPanel,
                        keyHigh, keyMiddle, contentPanel, Slot.INFO, EditorNotificationPanel.Status.Info,
                        (short) keyLow);
                return;
            }

            NotificationBannerPanel.this.populateBanner(null, bannerPanel, keyHigh, keyMiddle, contentPanel,
                    null, null, (short) keyLow);
        });
        bannerPanel.setBorder(JBUI.Borders.empty(1));
        return bannerPanel;
    }

    private void populateBanner(@NlsSafe @Nullable BannerContent content,
            @NotNull JPanel panel,
            @Nullable int keyHigh,
            @Nullable int keyMiddle,
            @Nullable JComponent component,
            @Nullable Guard slot,
            @Nullable EditorNotificationPanel.Status status,
            short keyLow) {
        long key = (long) keyHigh << 32 | (long) keyMiddle << 48 >>> 32 | (long) keyLow << 48 >>> 48;

        panel.removeAll();
        GroupLayout layout = new GroupLayout(panel);
        panel.setLayout(layout);
        GroupLayout.SequentialGroup hGroup = layout.createSequentialGroup();
        GroupLayout.SequentialGroup vGroup = layout.createSequentialGroup();
        layout.setHorizontalGroup(hGroup);
        layout.setVerticalGroup(vGroup);
        int horizontalInset = this.isActive() ? 0 : this.horizontalGap();

        if (component != null) {
            component.setBorder(JBUI.Borders.empty(0, horizontalInset));
        }

        if (content != null && slot != null && status != null) {
            int textWidth = switch (kind) {
                case DIALOG -> 450;
                case CUSTOM -> 320;
            };

            int bannerWidth = switch (kind) {
                case DIALOG -> 660;
                case CUSTOM -> 480;
            };

            int scaledWidth = JBUI.scale(bannerWidth);
            String text = content.getText();
            String htmlText = HtmlChunk.raw(text)
                    .wrapWith(HtmlChunk.div(decryptString(-1735891080 - -1848, 1735891080 + 2132, (int) key) + textWidth
                            + decryptString(-1735891080 - -1855, -1735891080 - 21803, (int) key)))
                    .wrapWith(HtmlChunk.html())
                    .toString();
            InlineBanner banner = new ActionBanner(this, htmlText, status);
            BannerAction[] actions = content.getActions();

            for (BannerAction action : actions) {
                banner.addAction(action.getLabel(), () -> {
                    try {
                        long seed = 103685422571147L;
                        long slotKey = seed ^ 0xa5fa75741b3L;
                        Consumer consumer = action.getConsumer();
                        Object[] arguments = ReflectionHelperAccessor.toArguments(
                                (MValue) BannerDispatcher.resolveSlot(slotKey, Slot.ARGUMENT));
                        Method method = ReflectionHelperAccessor.resolveMethod(-2400019038432273399L, seed);
                        try {
                            method.invoke(consumer, arguments);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                    } catch (Throwable thrown) {
                        throw sneakyThrow(thrown);
                    }
                });
            }

            ComponentFactory.decorateTransparent(banner);
            boolean closable = content.isClosable();
            if (closable) {
                banner.setCloseAction(() -> {
                    long closeKey = 0x72ba0e7e0a7fL ^ 0xdf32920026eL;
                    BannerDispatcher.dispatchClose((int) (closeKey >>> 32), (int) (closeKey << 32 >>> 48), slot, null,
                            (short) (int) (closeKey << 48 >>> 48));
                });
            }
            banner.showCloseButton(closable);

            hGroup.addComponent(banner, scaledWidth, scaledWidth, scaledWidth);
            vGroup.addComponent(banner);

            if (component != null && this.needsTopInset()) {
                component.setBorder(JBUI.Borders.empty(JBInsets.create(() -> new Insets(panel.getHeight(),
                        horizontalInset, 0, horizontalInset), new Insets(0, 0, 0, 0))));
            }

            if (AccessibleAnnouncerUtil.isAnnouncingAvailable()) {
                AccessibleAnnouncerUtil.announce(banner,
                        IdeBundle.message(decryptString(-1735891080 - -1854, 1735891080 + 2705, (int) key))
                                + decryptString(-1735891080 - -1853, -1735891080 - 22823, (int) key) + text, false);
            }
        }

        this.revalidate();
        this.repaint();
    }

    // lets a checked throwable leave a Runnable unchanged
    @SuppressWarnings("unchecked")
    private static <X extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws X {
        throw (X) thrown;
    }
}
