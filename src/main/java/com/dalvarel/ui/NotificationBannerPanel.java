package com.dalvarel.ui;

import com.jetbrains.codeWithMe.model.ReflectionHelper;
import com.dalvarel.plugin.core.layer.ActionContext;
import com.Q.I.Q.Q.subscriptions.BannerModel;
import com.Q.I.Q.Q.subscriptions.LicenseAction;
import com.Q.I.Q.Q.subscriptions.LicenseEvent;
import com.Q.I.Q.Q.subscriptions.LicensePanel;
import com.Q.I.Q.Q.subscriptions.LicenseRegistry;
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

abstract class NotificationBannerPanel<T extends BannerModel> extends AbstractBasePanel<T> {

    private final @NlsContexts.DialogTitle @Nullable String title;
    private JLabel titleLabel;
    private static final String[] encodedStrings;
    private static final String[] decodedStrings;

    // Fills the encoded string table used by decrypt.
    static {
        String[] strings = new String[17];
        int count = 0;
        String data = "";
        int dataLength = ""
                .length();
        char chunkLength = '\u0005';
        int position = -1;
        outer: while (true) {
            int seed = 96;
            position++;
            String chunk = data.substring(position, position + chunkLength);
            int mode = -1;
            while (true) {
                int currentMode = mode;
                int previousMode = mode;
                char[] chars = chunk.toCharArray();
                int charCount = chars.length;
                int pos = 0;
                int limit = charCount;
                char[] buffer = chars;
                int seedValue = seed;
                int pending;
                if (charCount <= 1) {
                    pending = 0;
                } else {
                    pending = 1;
                }
                while (true) {
                    if (pending != 0) {
                        int savedLimit = limit;
                        char[] savedBuffer = buffer;
                        int savedSeed = seedValue;
                        limit = savedLimit;
                        if (savedLimit <= pos) {
                            String decoded = new String(buffer).intern();
                            int finalLimit = limit;
                            switch (currentMode) {
                                case 0:
                                    strings[count++] = decoded;
                                    if ((position += chunkLength) < dataLength) {
                                        chunkLength = data.charAt(position);
                                        break;
                                    }
                                    encodedStrings = strings;
                                    decodedStrings = new String[17];
                                    break outer;
                                default:
                                    strings[count++] = decoded;
                                    if ((position += chunkLength) < dataLength) {
                                        chunkLength = data.charAt(position);
                                        continue outer;
                                    }
                                    data = "";
                                    dataLength = ""
                                            .length();
                                    chunkLength = '\u0006';
                                    position = -1;
                                    break;
                            }
                            seed = 28;
                            position++;
                            chunk = data.substring(position, position + chunkLength);
                            mode = 0;
                            break;
                        }
                        pending = 0;
                        continue;
                    }
                    int key = seedValue;
                    char[] target = buffer;
                    int offset = pos;
                    while (true) {
                        char[] out = target;
                        int at = offset;
                        int mask = key;
                        char current = target[offset];
                        int salt;
                        switch (pos % 7) {
                            case 0:
                                salt = 26;
                                break;
                            case 1:
                                salt = 34;
                                break;
                            case 2:
                                salt = 82;
                                break;
                            case 3:
                                salt = 63;
                                break;
                            case 4:
                                salt = 34;
                                break;
                            case 5:
                                salt = 41;
                                break;
                            default:
                                salt = 30;
                                break;
                        }
                        out[at] = (char) (current ^ (mask ^ salt));
                        pos++;
                        if (seedValue != 0) {
                            pending = 1;
                            break;
                        }
                        key = seedValue;
                        target = buffer;
                        offset = seedValue;
                    }
                }
            }
        }
    }

    private static IllegalArgumentException wrapError(IllegalArgumentException e) {
        return e;
    }

    NotificationBannerPanel(@NotNull T model) {
        this(model, null);
    }

    NotificationBannerPanel(@NotNull T model, @NlsContexts.DialogTitle @Nullable String title) {
        super(model);
        this.title = title;
        this.setLayout(new BorderLayout());
    }

    @NotNull
    static JBFont createTitleFont() {
        try {
            return JBFont.regular().biggerOn(7.0F).asBold();
        } catch (IllegalArgumentException e) {
            throw wrapError(e);
        }
    }

    void updateLabelVisibility(boolean hasFileEditors) {
        this.titleLabel.setVisible(hasFileEditors && this.titleLabel.getText() != null);
    }

    @Override
    final void initUi(long key) {
        long titleKey = key ^ 0x780b25b8a4adL;
        long contentKey = key ^ 0xaf99ef70789L;
        long bannerKey = key ^ 0x100aecafcf6L;
        this.titleLabel = this.createTitleLabel(titleKey);
        this.add(this.titleLabel, decrypt(336325620 + 2293, -336325620 - -21679, (int) key));
        JPanel contentPanel = this.createContentPanel(contentKey);
        this.add(contentPanel, decrypt(336325620 + 2292, -336325620 - -17156, (int) key));
        JPanel bannerPanel = this.createBannerPanel(bannerKey, contentPanel);
        try {
            if (bannerPanel != null) {
                this.add(bannerPanel, decrypt(336325620 + 2295, -336325620 - -3752, (int) key));
            }

        } catch (IllegalArgumentException e) {
            throw wrapError(e);
        }
    }

    @NotNull
    JLabel createTitleLabel(long key) {
        JLabel label = new JLabel(this.title);
        label.setFont(createTitleFont());
        label.setBorder(JBUI.Borders.empty(24, this.getLeftInset(), 20, 0));
        label.setVisible(false);
        return label;
    }

    @NotNull
    abstract JPanel createContentPanel(long key);

    protected boolean isCompact() {
        return false;
    }

    @Nullable
    JPanel createBannerPanel(@Nullable long key, @Nullable JPanel contentPanel) {
        long subscriptionKey = key ^ 0x21bbacafa95eL;
        JBPanel<JBPanel<?>> panel = SwingFactory.createPanel();
        ActionDispatcher.subscribe(subscriptionKey, LicenseEvent.ERROR, LicenseEvent.INFO, (Consumer<Pair>) pair -> {
            long notificationKey = 0x9ca7a57ee43L ^ 0xdf81501be9eL;
            LicenseAction errorAction = (LicenseAction) pair.first;
            LicenseAction infoAction = (LicenseAction) pair.second;
            if (errorAction != null) {
                this.addNotification(errorAction, panel, notificationKey, contentPanel, LicenseEvent.ERROR,
                        EditorNotificationPanel.Status.Error);
                return;
            }

            if (infoAction != null) {
                this.addNotification(infoAction, panel, notificationKey, contentPanel, LicenseEvent.INFO,
                        EditorNotificationPanel.Status.Info);
                return;
            }

            this.addNotification(null, panel, notificationKey, contentPanel, null, null);
        });
        panel.setBorder(JBUI.Borders.empty(1));
        return panel;
    }

    private void addNotification(@NlsSafe @Nullable LicenseAction action,
                                 @NotNull JPanel panel,
                                 @Nullable long key, @Nullable JComponent contentPanel, @Nullable LicenseRegistry event,
                                 @Nullable EditorNotificationPanel.Status status) {
        panel.removeAll();
        GroupLayout layout = new GroupLayout(panel);
        panel.setLayout(layout);
        GroupLayout.SequentialGroup horizontalGroup = layout.createSequentialGroup();
        GroupLayout.SequentialGroup verticalGroup = layout.createSequentialGroup();
        layout.setHorizontalGroup(horizontalGroup);
        layout.setVerticalGroup(verticalGroup);
        int inset = this.isFullWidth() ? 0 : this.getLeftInset();
        if (contentPanel != null) {
            contentPanel.setBorder(JBUI.Borders.empty(0, inset));
        }

        if (action != null && event != null && status != null) {
            int textWidth = switch (this.size) {
                case LARGE -> 450;
                case SMALL -> 320;
            };

            int bannerWidth = switch (this.size) {
                case LARGE -> 660;
                case SMALL -> 480;
            };

            int scaledWidth = JBUI.scale(bannerWidth);
            String text = action.getText();
            InlineBanner inlineBanner =
                new StatusBanner(
                    this,
                    HtmlChunk.raw(text)
                        .wrapWith(HtmlChunk.div(decrypt(-1867878570 + -(char) -15302, 1867878570 + (char) -10903, (int) key)
                            + textWidth + decrypt(-1867878570 + -(char) -15301, 1867878570 + (char) -20806, (int) key)))
                        .wrapWith(HtmlChunk.html())
                        .toString(),
                    status);

            for (LicensePanel licensePanel : action.getActions()) {
                inlineBanner.addAction(
                    licensePanel.getTitle(),
                    () -> {
                        // Invokes the action's handler with the current context through reflection.
                        try {
                            long seed = 129336210301339L;
                            long packed = seed ^ 0x3eba76894a5eL;
                            int high = (int) (packed >>> 48);
                            int middle = (int) (packed << 16 >>> 48);
                            int low = (int) (packed << 32 >>> 32);
                            Consumer consumer = licensePanel.getHandler();
                            Object[] arguments = ReflectionHelper.packArguments((ActionContext) ActionDispatcher.getValue(
                                    (char) high, (short) middle, LicenseEvent.CONTEXT, low));
                            Method method = ReflectionHelper.resolveMethod(2423221864148134548L, seed);
                            try {
                                method.invoke(consumer, arguments);
                                return;
                            } catch (InvocationTargetException e) {
                                throw e.getTargetException();
                            }
                        } catch (Throwable error) {
                            throw sneakyThrow(error);
                        }
                    });
            }

            SwingFactory.applyStyle(inlineBanner);
            boolean closable = action.isClosable();
            if (closable) {
                inlineBanner.setCloseAction(() -> ActionDispatcher.update(0x28eff2296d59L ^ 0x246592302290L, event, null));
            }

            inlineBanner.showCloseButton(closable);
            horizontalGroup.addComponent(inlineBanner, scaledWidth, scaledWidth, scaledWidth);
            verticalGroup.addComponent(inlineBanner);
            if (contentPanel != null && this.isCompact()) {
                contentPanel.setBorder(JBUI.Borders.empty(JBInsets.create(() -> new Insets(panel.getHeight(),
                    inset, 0, inset), new Insets(0, 0, 0, 0))));
            }

            if (AccessibleAnnouncerUtil.isAnnouncingAvailable()) {
                AccessibleAnnouncerUtil.announce(
                    inlineBanner,
                    IdeBundle.message(decrypt(-1867878570 + -(char) -15300, 1867878570 + (char) -5896, (int) key),
                        new Object[0])
                        + decrypt(-1867878570 + -(char) -15299, 1867878570 + (char) -20099, (int) key)
                        + text,
                    false);
            }
        }

        this.revalidate();
        this.repaint();
    }

    // Decodes an entry of the string table on first use and caches it.
    private static String decrypt(int id, int salt, int key) {
        int slot = (id ^ key ^ 0xfffffbc2) & 0xffff;
        if (decodedStrings[slot] == null) {
            char[] chars = encodedStrings[slot].toCharArray();
            int substitution;
            switch (chars[0] & 0xff) {
                case 0:
                    substitution = 84;
                    break;
                case 1:
                    substitution = 193;
                    break;
                case 2:
                    substitution = 135;
                    break;
                case 3:
                    substitution = 60;
                    break;
                case 4:
                    substitution = 85;
                    break;
                case 5:
                    substitution = 47;
                    break;
                case 6:
                    substitution = 101;
                    break;
                case 7:
                    substitution = 69;
                    break;
                case 8:
                    substitution = 202;
                    break;
                case 9:
                    substitution = 241;
                    break;
                case 10:
                    substitution = 229;
                    break;
                case 11:
                    substitution = 79;
                    break;
                case 12:
                    substitution = 63;
                    break;
                case 13:
                    substitution = 190;
                    break;
                case 14:
                    substitution = 28;
                    break;
                case 15:
                    substitution = 188;
                    break;
                case 16:
                    substitution = 40;
                    break;
                case 17:
                    substitution = 109;
                    break;
                case 18:
                    substitution = 248;
                    break;
                case 19:
                    substitution = 159;
                    break;
                case 20:
                    substitution = 151;
                    break;
                case 21:
                    substitution = 220;
                    break;
                case 22:
                    substitution = 65;
                    break;
                case 23:
                    substitution = 4;
                    break;
                case 24:
                    substitution = 133;
                    break;
                case 25:
                    substitution = 1;
                    break;
                case 26:
                    substitution = 43;
                    break;
                case 27:
                    substitution = 71;
                    break;
                case 28:
                    substitution = 177;
                    break;
                case 29:
                    substitution = 8;
                    break;
                case 30:
                    substitution = 178;
                    break;
                case 31:
                    substitution = 39;
                    break;
                case 32:
                    substitution = 161;
                    break;
                case 33:
                    substitution = 10;
                    break;
                case 34:
                    substitution = 64;
                    break;
                case 35:
                    substitution = 131;
                    break;
                case 36:
                    substitution = 103;
                    break;
                case 37:
                    substitution = 121;
                    break;
                case 38:
                    substitution = 206;
                    break;
                case 39:
                    substitution = 186;
                    break;
                case 40:
                    substitution = 25;
                    break;
                case 41:
                    substitution = 110;
                    break;
                case 42:
                    substitution = 207;
                    break;
                case 43:
                    substitution = 230;
                    break;
                case 44:
                    substitution = 33;
                    break;
                case 45:
                    substitution = 130;
                    break;
                case 46:
                    substitution = 162;
                    break;
                case 47:
                    substitution = 102;
                    break;
                case 48:
                    substitution = 114;
                    break;
                case 49:
                    substitution = 42;
                    break;
                case 50:
                    substitution = 246;
                    break;
                case 51:
                    substitution = 129;
                    break;
                case 52:
                    substitution = 68;
                    break;
                case 53:
                    substitution = 240;
                    break;
                case 54:
                    substitution = 195;
                    break;
                case 55:
                    substitution = 38;
                    break;
                case 56:
                    substitution = 82;
                    break;
                case 57:
                    substitution = 44;
                    break;
                case 58:
                    substitution = 197;
                    break;
                case 59:
                    substitution = 21;
                    break;
                case 60:
                    substitution = 225;
                    break;
                case 61:
                    substitution = 217;
                    break;
                case 62:
                    substitution = 136;
                    break;
                case 63:
                    substitution = 5;
                    break;
                case 64:
                    substitution = 251;
                    break;
                case 65:
                    substitution = 126;
                    break;
                case 66:
                    substitution = 167;
                    break;
                case 67:
                    substitution = 13;
                    break;
                case 68:
                    substitution = 208;
                    break;
                case 69:
                    substitution = 7;
                    break;
                case 70:
                    substitution = 73;
                    break;
                case 71:
                    substitution = 224;
                    break;
                case 72:
                    substitution = 86;
                    break;
                case 73:
                    substitution = 34;
                    break;
                case 74:
                    substitution = 58;
                    break;
                case 75:
                    substitution = 78;
                    break;
                case 76:
                    substitution = 128;
                    break;
                case 77:
                    substitution = 35;
                    break;
                case 78:
                    substitution = 29;
                    break;
                case 79:
                    substitution = 45;
                    break;
                case 80:
                    substitution = 203;
                    break;
                case 81:
                    substitution = 19;
                    break;
                case 82:
                    substitution = 211;
                    break;
                case 83:
                    substitution = 59;
                    break;
                case 84:
                    substitution = 92;
                    break;
                case 85:
                    substitution = 153;
                    break;
                case 86:
                    substitution = 173;
                    break;
                case 87:
                    substitution = 23;
                    break;
                case 88:
                    substitution = 32;
                    break;
                case 89:
                    substitution = 213;
                    break;
                case 90:
                    substitution = 158;
                    break;
                case 91:
                    substitution = 233;
                    break;
                case 92:
                    substitution = 145;
                    break;
                case 93:
                    substitution = 46;
                    break;
                case 94:
                    substitution = 52;
                    break;
                case 95:
                    substitution = 209;
                    break;
                case 96:
                    substitution = 234;
                    break;
                case 97:
                    substitution = 200;
                    break;
                case 98:
                    substitution = 252;
                    break;
                case 99:
                    substitution = 160;
                    break;
                case 100:
                    substitution = 106;
                    break;
                case 101:
                    substitution = 165;
                    break;
                case 102:
                    substitution = 179;
                    break;
                case 103:
                    substitution = 100;
                    break;
                case 104:
                    substitution = 155;
                    break;
                case 105:
                    substitution = 57;
                    break;
                case 106:
                    substitution = 17;
                    break;
                case 107:
                    substitution = 0;
                    break;
                case 108:
                    substitution = 41;
                    break;
                case 109:
                    substitution = 83;
                    break;
                case 110:
                    substitution = 20;
                    break;
                case 111:
                    substitution = 80;
                    break;
                case 112:
                    substitution = 88;
                    break;
                case 113:
                    substitution = 132;
                    break;
                case 114:
                    substitution = 9;
                    break;
                case 115:
                    substitution = 236;
                    break;
                case 116:
                    substitution = 237;
                    break;
                case 117:
                    substitution = 22;
                    break;
                case 118:
                    substitution = 96;
                    break;
                case 119:
                    substitution = 143;
                    break;
                case 120:
                    substitution = 108;
                    break;
                case 121:
                    substitution = 2;
                    break;
                case 122:
                    substitution = 107;
                    break;
                case 123:
                    substitution = 27;
                    break;
                case 124:
                    substitution = 74;
                    break;
                case 125:
                    substitution = 175;
                    break;
                case 126:
                    substitution = 149;
                    break;
                case 127:
                    substitution = 219;
                    break;
                case 128:
                    substitution = 91;
                    break;
                case 129:
                    substitution = 254;
                    break;
                case 130:
                    substitution = 253;
                    break;
                case 131:
                    substitution = 18;
                    break;
                case 132:
                    substitution = 218;
                    break;
                case 133:
                    substitution = 247;
                    break;
                case 134:
                    substitution = 36;
                    break;
                case 135:
                    substitution = 154;
                    break;
                case 136:
                    substitution = 142;
                    break;
                case 137:
                    substitution = 98;
                    break;
                case 138:
                    substitution = 115;
                    break;
                case 139:
                    substitution = 113;
                    break;
                case 140:
                    substitution = 97;
                    break;
                case 141:
                    substitution = 183;
                    break;
                case 142:
                    substitution = 141;
                    break;
                case 143:
                    substitution = 3;
                    break;
                case 144:
                    substitution = 228;
                    break;
                case 145:
                    substitution = 12;
                    break;
                case 146:
                    substitution = 242;
                    break;
                case 147:
                    substitution = 61;
                    break;
                case 148:
                    substitution = 56;
                    break;
                case 149:
                    substitution = 181;
                    break;
                case 150:
                    substitution = 94;
                    break;
                case 151:
                    substitution = 214;
                    break;
                case 152:
                    substitution = 212;
                    break;
                case 153:
                    substitution = 105;
                    break;
                case 154:
                    substitution = 238;
                    break;
                case 155:
                    substitution = 138;
                    break;
                case 156:
                    substitution = 223;
                    break;
                case 157:
                    substitution = 174;
                    break;
                case 158:
                    substitution = 245;
                    break;
                case 159:
                    substitution = 62;
                    break;
                case 160:
                    substitution = 156;
                    break;
                case 161:
                    substitution = 90;
                    break;
                case 162:
                    substitution = 243;
                    break;
                case 163:
                    substitution = 120;
                    break;
                case 164:
                    substitution = 192;
                    break;
                case 165:
                    substitution = 125;
                    break;
                case 166:
                    substitution = 118;
                    break;
                case 167:
                    substitution = 169;
                    break;
                case 168:
                    substitution = 116;
                    break;
                case 169:
                    substitution = 163;
                    break;
                case 170:
                    substitution = 140;
                    break;
                case 171:
                    substitution = 222;
                    break;
                case 172:
                    substitution = 37;
                    break;
                case 173:
                    substitution = 171;
                    break;
                case 174:
                    substitution = 77;
                    break;
                case 175:
                    substitution = 51;
                    break;
                case 176:
                    substitution = 221;
                    break;
                case 177:
                    substitution = 49;
                    break;
                case 178:
                    substitution = 187;
                    break;
                case 179:
                    substitution = 76;
                    break;
                case 180:
                    substitution = 201;
                    break;
                case 181:
                    substitution = 227;
                    break;
                case 182:
                    substitution = 123;
                    break;
                case 183:
                    substitution = 95;
                    break;
                case 184:
                    substitution = 6;
                    break;
                case 185:
                    substitution = 93;
                    break;
                case 186:
                    substitution = 157;
                    break;
                case 187:
                    substitution = 117;
                    break;
                case 188:
                    substitution = 122;
                    break;
                case 189:
                    substitution = 185;
                    break;
                case 190:
                    substitution = 170;
                    break;
                case 191:
                    substitution = 196;
                    break;
                case 192:
                    substitution = 26;
                    break;
                case 193:
                    substitution = 50;
                    break;
                case 194:
                    substitution = 134;
                    break;
                case 195:
                    substitution = 31;
                    break;
                case 196:
                    substitution = 87;
                    break;
                case 197:
                    substitution = 53;
                    break;
                case 198:
                    substitution = 204;
                    break;
                case 199:
                    substitution = 198;
                    break;
                case 200:
                    substitution = 24;
                    break;
                case 201:
                    substitution = 14;
                    break;
                case 202:
                    substitution = 249;
                    break;
                case 203:
                    substitution = 81;
                    break;
                case 204:
                    substitution = 199;
                    break;
                case 205:
                    substitution = 75;
                    break;
                case 206:
                    substitution = 119;
                    break;
                case 207:
                    substitution = 124;
                    break;
                case 208:
                    substitution = 54;
                    break;
                case 209:
                    substitution = 48;
                    break;
                case 210:
                    substitution = 111;
                    break;
                case 211:
                    substitution = 15;
                    break;
                case 212:
                    substitution = 66;
                    break;
                case 213:
                    substitution = 166;
                    break;
                case 214:
                    substitution = 191;
                    break;
                case 215:
                    substitution = 30;
                    break;
                case 216:
                    substitution = 250;
                    break;
                case 217:
                    substitution = 89;
                    break;
                case 218:
                    substitution = 168;
                    break;
                case 219:
                    substitution = 210;
                    break;
                case 220:
                    substitution = 235;
                    break;
                case 221:
                    substitution = 16;
                    break;
                case 222:
                    substitution = 215;
                    break;
                case 223:
                    substitution = 182;
                    break;
                case 224:
                    substitution = 148;
                    break;
                case 225:
                    substitution = 176;
                    break;
                case 226:
                    substitution = 226;
                    break;
                case 227:
                    substitution = 205;
                    break;
                case 228:
                    substitution = 232;
                    break;
                case 229:
                    substitution = 150;
                    break;
                case 230:
                    substitution = 144;
                    break;
                case 231:
                    substitution = 216;
                    break;
                case 232:
                    substitution = 11;
                    break;
                case 233:
                    substitution = 180;
                    break;
                case 234:
                    substitution = 231;
                    break;
                case 235:
                    substitution = 172;
                    break;
                case 236:
                    substitution = 255;
                    break;
                case 237:
                    substitution = 146;
                    break;
                case 238:
                    substitution = 72;
                    break;
                case 239:
                    substitution = 137;
                    break;
                case 240:
                    substitution = 67;
                    break;
                case 241:
                    substitution = 244;
                    break;
                case 242:
                    substitution = 147;
                    break;
                case 243:
                    substitution = 70;
                    break;
                case 244:
                    substitution = 112;
                    break;
                case 245:
                    substitution = 152;
                    break;
                case 246:
                    substitution = 139;
                    break;
                case 247:
                    substitution = 184;
                    break;
                case 248:
                    substitution = 239;
                    break;
                case 249:
                    substitution = 104;
                    break;
                case 250:
                    substitution = 55;
                    break;
                case 251:
                    substitution = 127;
                    break;
                case 252:
                    substitution = 99;
                    break;
                case 253:
                    substitution = 189;
                    break;
                case 254:
                    substitution = 194;
                    break;
                default:
                    substitution = 164;
                    break;
            }
            int base = substitution;
            int mixed;
            int evenKey = ((mixed = salt ^ key) & 0xff) - base;
            if (evenKey < 0) {
                evenKey += 256;
            }
            int oddKey = ((mixed & 0xffff) >>> 8) - base;
            if (oddKey < 0) {
                oddKey += 256;
            }
            for (int i = 0; i < chars.length; i++) {
                int parity = i % 2;
                int index = i;
                char ch = chars[index];
                if (parity == 0) {
                    chars[index] = (char) (ch ^ evenKey);
                    evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[i]) & 0xff;
                } else {
                    chars[index] = (char) (ch ^ oddKey);
                    oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[i]) & 0xff;
                }
            }
            decodedStrings[slot] = new String(chars).intern();
        }
        return decodedStrings[slot];
    }

    // Rethrows any throwable without declaring it.
    private static <E extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws E {
        throw (E) thrown;
    }
}
