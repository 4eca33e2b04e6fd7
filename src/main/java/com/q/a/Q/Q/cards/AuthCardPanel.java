package com.q.a.Q.Q.cards;

import com.intellij.ui.components.JBPanel;
import com.galmeza.consent.LoginState;
import com.intellij.ide.plugins.newui.list.ActionHandler2;
import com.q.a.trial.dialog.ActionCallback;
import com.q.a.trial.dialog.CardModel;
import com.jetbrains.codeWithMe.model.ReflectionHelper;

import java.awt.CardLayout;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.function.Consumer;

import javax.swing.JComponent;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

class AuthCardPanel<T extends JBPanel<?>> extends CardPanelBase<ActionCallback> {
    @NotNull
    private final T loggedOutPanel;
    @NotNull
    private final JComponent loggedInPanel;
    @Nullable
    private final JComponent optionalPanel;
    @Nullable
    private final Consumer<CardModel<LoginState>> listener;
    private final boolean animated;
    private static final String[] encodedStrings;
    private static final String[] decodedStrings;

    AuthCardPanel(@NotNull ActionHandler2 handler, @NotNull ActionCallback callback, @NotNull T loggedOutPanel, @NotNull JComponent loggedInPanel, @Nullable JComponent optionalPanel, @Nullable Consumer<CardModel<LoginState>> listener, boolean animated) {
        super(callback);
        this.loggedOutPanel = loggedOutPanel;
        this.loggedInPanel = loggedInPanel;
        this.optionalPanel = optionalPanel;
        this.listener = listener;
        this.animated = animated;
    }

    @NotNull
    T getPanel() {
        T t = this.loggedOutPanel;
        return (T)t;
    }

    @Override
    void updateCards(long l) {
        long key = l ^ 0x295e580ff7aaL;
        CardLayout cardLayout = new CardLayout();
        this.setLayout(cardLayout);
        this.add(LoginState.LOGGED_OUT.name(), this.loggedOutPanel);
        if (this.animated) {
            if (this.loggedInPanel != this.loggedOutPanel) {
                this.add(LoginState.LOGGED_IN.name(), this.loggedInPanel);
            }
            if (this.optionalPanel != null) {
                this.add(AuthCardPanel.decodeString(-1658166570 - 7889, -1658166570 - 20245, (int) l), this.optionalPanel);
            }
        }
        ((ActionCallback)this.model).subscribe(ActionCallback.STATE_KEY, key, cardModel -> {
            long listenerKey = 13913243184957L;
            if (cardModel.isPending()) {
                if (this.optionalPanel == null) {
                    AuthCardPanel.showCard(this, cardLayout, LoginState.LOGGED_OUT.name(), this.loggedOutPanel, this.animated);
                } else {
                    AuthCardPanel.showCard(this, cardLayout, AuthCardPanel.decodeString(-1844154900 - -(char) -8307, 1844154900 - (char) -19757, (int) listenerKey), this.optionalPanel, this.animated);
                }
            } else {
                LoginState state = (LoginState) cardModel.getValue();
                if (state != null) {
                    switch (AuthStateSwitchMap.stateCases[state.ordinal()]) {
                        case 1: {
                            AuthCardPanel.showCard(this, cardLayout, LoginState.LOGGED_OUT.name(), this.loggedOutPanel, this.animated);
                            break;
                        }
                        case 2: {
                            if (this.loggedInPanel != this.loggedOutPanel) {
                                AuthCardPanel.showCard(this, cardLayout, LoginState.LOGGED_IN.name(), this.loggedInPanel, this.animated);
                            } else {
                                AuthCardPanel.showCard(this, cardLayout, LoginState.LOGGED_OUT.name(), this.loggedOutPanel, this.animated);
                            }
                            break;
                        }
                    }
                }
            }
            Consumer<CardModel<LoginState>> consumer = this.listener;
            if (consumer == null) {
                return;
            }
            // The listener is notified through a reflectively resolved method
            try {
                Object[] args = ReflectionHelper.toArgs(cardModel);
                Method method = ReflectionHelper.findMethod(-1222945496973382209L, listenerKey);
                method.invoke(consumer, args);
            } catch (InvocationTargetException ex) {
                throw sneakyThrow(ex.getTargetException());
            } catch (Throwable ex) {
                throw sneakyThrow(ex);
            }
        });
    }

    private static void showCard(@NotNull JComponent jComponent, @NotNull CardLayout cardLayout, @NotNull String string, @NotNull JComponent jComponent2, boolean bl) {
        if (bl) {
            cardLayout.show(jComponent, string);
        } else {
            jComponent.removeAll();
            jComponent.add(string, jComponent2);
            jComponent.revalidate();
            jComponent.repaint();
        }
    }

    @SuppressWarnings("unchecked")
    private static <X extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws X {
        throw (X) thrown;
    }

    // Unpacks the encrypted string table in two parts with different salts
    static {
        String[] strings = new String[17];
        int count = 0;
        String packed = "";
        int packedLength = "".length();
        char chunkLength = '\n';
        int offset = -1;
        int salt = 8;
        boolean lastPart = false;
        while (true) {
            offset++;
            String chunk = packed.substring(offset, offset + chunkLength);
            char[] chars = chunk.toCharArray();
            int pos = 0;
            do {
                int mask;
                switch (pos % 7) {
                    case 0: {
                        mask = 45;
                        break;
                    }
                    case 1: {
                        mask = 55;
                        break;
                    }
                    case 2: {
                        mask = 74;
                        break;
                    }
                    case 3: {
                        mask = 11;
                        break;
                    }
                    case 4: {
                        mask = 22;
                        break;
                    }
                    case 5: {
                        mask = 77;
                        break;
                    }
                    default: {
                        mask = 59;
                        break;
                    }
                }
                chars[pos] = (char)(chars[pos] ^ (salt ^ mask));
                pos++;
            } while (pos < chars.length);
            strings[count++] = new String(chars).intern();
            if ((offset += chunkLength) < packedLength) {
                chunkLength = packed.charAt(offset);
                continue;
            }
            if (lastPart) {
                break;
            }
            packed = "";
            packedLength = "".length();
            chunkLength = '\u0006';
            offset = -1;
            salt = 18;
            lastPart = true;
        }
        encodedStrings = strings;
        decodedStrings = new String[17];
    }

    // Decrypts an entry of the string table on first use and caches it
    private static String decodeString(int index, int salt, int key) {
        int mixed;
        int seed;
        int slot = (index ^ key ^ 0xffffa245) & 0xFFFF;
        if (decodedStrings[slot] == null) {
            char[] cArray = encodedStrings[slot].toCharArray();
            switch (cArray[0] & 0xFF) {
                case 0: {
                    seed = 46;
                    break;
                }
                case 1: {
                    seed = 126;
                    break;
                }
                case 2: {
                    seed = 208;
                    break;
                }
                case 3: {
                    seed = 158;
                    break;
                }
                case 4: {
                    seed = 69;
                    break;
                }
                case 5: {
                    seed = 174;
                    break;
                }
                case 6: {
                    seed = 138;
                    break;
                }
                case 7: {
                    seed = 93;
                    break;
                }
                case 8: {
                    seed = 168;
                    break;
                }
                case 9: {
                    seed = 83;
                    break;
                }
                case 10: {
                    seed = 66;
                    break;
                }
                case 11: {
                    seed = 148;
                    break;
                }
                case 12: {
                    seed = 39;
                    break;
                }
                case 13: {
                    seed = 73;
                    break;
                }
                case 14: {
                    seed = 143;
                    break;
                }
                case 15: {
                    seed = 227;
                    break;
                }
                case 16: {
                    seed = 59;
                    break;
                }
                case 17: {
                    seed = 90;
                    break;
                }
                case 18: {
                    seed = 124;
                    break;
                }
                case 19: {
                    seed = 252;
                    break;
                }
                case 20: {
                    seed = 166;
                    break;
                }
                case 21: {
                    seed = 239;
                    break;
                }
                case 22: {
                    seed = 179;
                    break;
                }
                case 23: {
                    seed = 88;
                    break;
                }
                case 24: {
                    seed = 123;
                    break;
                }
                case 25: {
                    seed = 231;
                    break;
                }
                case 26: {
                    seed = 29;
                    break;
                }
                case 27: {
                    seed = 142;
                    break;
                }
                case 28: {
                    seed = 140;
                    break;
                }
                case 29: {
                    seed = 61;
                    break;
                }
                case 30: {
                    seed = 153;
                    break;
                }
                case 31: {
                    seed = 103;
                    break;
                }
                case 32: {
                    seed = 17;
                    break;
                }
                case 33: {
                    seed = 206;
                    break;
                }
                case 34: {
                    seed = 204;
                    break;
                }
                case 35: {
                    seed = 70;
                    break;
                }
                case 36: {
                    seed = 19;
                    break;
                }
                case 37: {
                    seed = 253;
                    break;
                }
                case 38: {
                    seed = 104;
                    break;
                }
                case 39: {
                    seed = 175;
                    break;
                }
                case 40: {
                    seed = 173;
                    break;
                }
                case 41: {
                    seed = 0;
                    break;
                }
                case 42: {
                    seed = 200;
                    break;
                }
                case 43: {
                    seed = 167;
                    break;
                }
                case 44: {
                    seed = 28;
                    break;
                }
                case 45: {
                    seed = 89;
                    break;
                }
                case 46: {
                    seed = 162;
                    break;
                }
                case 47: {
                    seed = 130;
                    break;
                }
                case 48: {
                    seed = 127;
                    break;
                }
                case 49: {
                    seed = 169;
                    break;
                }
                case 50: {
                    seed = 120;
                    break;
                }
                case 51: {
                    seed = 255;
                    break;
                }
                case 52: {
                    seed = 18;
                    break;
                }
                case 53: {
                    seed = 14;
                    break;
                }
                case 54: {
                    seed = 11;
                    break;
                }
                case 55: {
                    seed = 243;
                    break;
                }
                case 56: {
                    seed = 137;
                    break;
                }
                case 57: {
                    seed = 51;
                    break;
                }
                case 58: {
                    seed = 67;
                    break;
                }
                case 59: {
                    seed = 188;
                    break;
                }
                case 60: {
                    seed = 21;
                    break;
                }
                case 61: {
                    seed = 244;
                    break;
                }
                case 62: {
                    seed = 100;
                    break;
                }
                case 63: {
                    seed = 122;
                    break;
                }
                case 64: {
                    seed = 225;
                    break;
                }
                case 65: {
                    seed = 47;
                    break;
                }
                case 66: {
                    seed = 133;
                    break;
                }
                case 67: {
                    seed = 194;
                    break;
                }
                case 68: {
                    seed = 154;
                    break;
                }
                case 69: {
                    seed = 220;
                    break;
                }
                case 70: {
                    seed = 68;
                    break;
                }
                case 71: {
                    seed = 3;
                    break;
                }
                case 72: {
                    seed = 36;
                    break;
                }
                case 73: {
                    seed = 110;
                    break;
                }
                case 74: {
                    seed = 75;
                    break;
                }
                case 75: {
                    seed = 235;
                    break;
                }
                case 76: {
                    seed = 57;
                    break;
                }
                case 77: {
                    seed = 79;
                    break;
                }
                case 78: {
                    seed = 164;
                    break;
                }
                case 79: {
                    seed = 215;
                    break;
                }
                case 80: {
                    seed = 223;
                    break;
                }
                case 81: {
                    seed = 115;
                    break;
                }
                case 82: {
                    seed = 92;
                    break;
                }
                case 83: {
                    seed = 76;
                    break;
                }
                case 84: {
                    seed = 4;
                    break;
                }
                case 85: {
                    seed = 238;
                    break;
                }
                case 86: {
                    seed = 202;
                    break;
                }
                case 87: {
                    seed = 105;
                    break;
                }
                case 88: {
                    seed = 229;
                    break;
                }
                case 89: {
                    seed = 34;
                    break;
                }
                case 90: {
                    seed = 33;
                    break;
                }
                case 91: {
                    seed = 171;
                    break;
                }
                case 92: {
                    seed = 108;
                    break;
                }
                case 93: {
                    seed = 176;
                    break;
                }
                case 94: {
                    seed = 91;
                    break;
                }
                case 95: {
                    seed = 7;
                    break;
                }
                case 96: {
                    seed = 78;
                    break;
                }
                case 97: {
                    seed = 23;
                    break;
                }
                case 98: {
                    seed = 245;
                    break;
                }
                case 99: {
                    seed = 107;
                    break;
                }
                case 100: {
                    seed = 160;
                    break;
                }
                case 101: {
                    seed = 72;
                    break;
                }
                case 102: {
                    seed = 48;
                    break;
                }
                case 103: {
                    seed = 52;
                    break;
                }
                case 104: {
                    seed = 181;
                    break;
                }
                case 105: {
                    seed = 113;
                    break;
                }
                case 106: {
                    seed = 198;
                    break;
                }
                case 107: {
                    seed = 234;
                    break;
                }
                case 108: {
                    seed = 237;
                    break;
                }
                case 109: {
                    seed = 121;
                    break;
                }
                case 110: {
                    seed = 248;
                    break;
                }
                case 111: {
                    seed = 254;
                    break;
                }
                case 112: {
                    seed = 249;
                    break;
                }
                case 113: {
                    seed = 219;
                    break;
                }
                case 114: {
                    seed = 44;
                    break;
                }
                case 115: {
                    seed = 211;
                    break;
                }
                case 116: {
                    seed = 207;
                    break;
                }
                case 117: {
                    seed = 134;
                    break;
                }
                case 118: {
                    seed = 85;
                    break;
                }
                case 119: {
                    seed = 16;
                    break;
                }
                case 120: {
                    seed = 192;
                    break;
                }
                case 121: {
                    seed = 58;
                    break;
                }
                case 122: {
                    seed = 136;
                    break;
                }
                case 123: {
                    seed = 232;
                    break;
                }
                case 124: {
                    seed = 55;
                    break;
                }
                case 125: {
                    seed = 12;
                    break;
                }
                case 126: {
                    seed = 129;
                    break;
                }
                case 127: {
                    seed = 151;
                    break;
                }
                case 128: {
                    seed = 96;
                    break;
                }
                case 129: {
                    seed = 144;
                    break;
                }
                case 130: {
                    seed = 178;
                    break;
                }
                case 131: {
                    seed = 10;
                    break;
                }
                case 132: {
                    seed = 196;
                    break;
                }
                case 133: {
                    seed = 177;
                    break;
                }
                case 134: {
                    seed = 217;
                    break;
                }
                case 135: {
                    seed = 97;
                    break;
                }
                case 136: {
                    seed = 141;
                    break;
                }
                case 137: {
                    seed = 54;
                    break;
                }
                case 138: {
                    seed = 193;
                    break;
                }
                case 139: {
                    seed = 65;
                    break;
                }
                case 140: {
                    seed = 95;
                    break;
                }
                case 141: {
                    seed = 157;
                    break;
                }
                case 142: {
                    seed = 35;
                    break;
                }
                case 143: {
                    seed = 49;
                    break;
                }
                case 144: {
                    seed = 172;
                    break;
                }
                case 145: {
                    seed = 24;
                    break;
                }
                case 146: {
                    seed = 27;
                    break;
                }
                case 147: {
                    seed = 20;
                    break;
                }
                case 148: {
                    seed = 218;
                    break;
                }
                case 149: {
                    seed = 156;
                    break;
                }
                case 150: {
                    seed = 77;
                    break;
                }
                case 151: {
                    seed = 149;
                    break;
                }
                case 152: {
                    seed = 56;
                    break;
                }
                case 153: {
                    seed = 189;
                    break;
                }
                case 154: {
                    seed = 197;
                    break;
                }
                case 155: {
                    seed = 191;
                    break;
                }
                case 156: {
                    seed = 131;
                    break;
                }
                case 157: {
                    seed = 210;
                    break;
                }
                case 158: {
                    seed = 30;
                    break;
                }
                case 159: {
                    seed = 159;
                    break;
                }
                case 160: {
                    seed = 250;
                    break;
                }
                case 161: {
                    seed = 214;
                    break;
                }
                case 162: {
                    seed = 106;
                    break;
                }
                case 163: {
                    seed = 233;
                    break;
                }
                case 164: {
                    seed = 183;
                    break;
                }
                case 165: {
                    seed = 247;
                    break;
                }
                case 166: {
                    seed = 147;
                    break;
                }
                case 167: {
                    seed = 132;
                    break;
                }
                case 168: {
                    seed = 180;
                    break;
                }
                case 169: {
                    seed = 31;
                    break;
                }
                case 170: {
                    seed = 155;
                    break;
                }
                case 171: {
                    seed = 87;
                    break;
                }
                case 172: {
                    seed = 99;
                    break;
                }
                case 173: {
                    seed = 64;
                    break;
                }
                case 174: {
                    seed = 40;
                    break;
                }
                case 175: {
                    seed = 187;
                    break;
                }
                case 176: {
                    seed = 222;
                    break;
                }
                case 177: {
                    seed = 161;
                    break;
                }
                case 178: {
                    seed = 37;
                    break;
                }
                case 179: {
                    seed = 60;
                    break;
                }
                case 180: {
                    seed = 42;
                    break;
                }
                case 181: {
                    seed = 139;
                    break;
                }
                case 182: {
                    seed = 241;
                    break;
                }
                case 183: {
                    seed = 125;
                    break;
                }
                case 184: {
                    seed = 74;
                    break;
                }
                case 185: {
                    seed = 119;
                    break;
                }
                case 186: {
                    seed = 82;
                    break;
                }
                case 187: {
                    seed = 43;
                    break;
                }
                case 188: {
                    seed = 50;
                    break;
                }
                case 189: {
                    seed = 2;
                    break;
                }
                case 190: {
                    seed = 212;
                    break;
                }
                case 191: {
                    seed = 22;
                    break;
                }
                case 192: {
                    seed = 71;
                    break;
                }
                case 193: {
                    seed = 94;
                    break;
                }
                case 194: {
                    seed = 182;
                    break;
                }
                case 195: {
                    seed = 53;
                    break;
                }
                case 196: {
                    seed = 109;
                    break;
                }
                case 197: {
                    seed = 230;
                    break;
                }
                case 198: {
                    seed = 203;
                    break;
                }
                case 199: {
                    seed = 81;
                    break;
                }
                case 200: {
                    seed = 213;
                    break;
                }
                case 201: {
                    seed = 221;
                    break;
                }
                case 202: {
                    seed = 84;
                    break;
                }
                case 203: {
                    seed = 163;
                    break;
                }
                case 204: {
                    seed = 1;
                    break;
                }
                case 205: {
                    seed = 98;
                    break;
                }
                case 206: {
                    seed = 165;
                    break;
                }
                case 207: {
                    seed = 15;
                    break;
                }
                case 208: {
                    seed = 38;
                    break;
                }
                case 209: {
                    seed = 226;
                    break;
                }
                case 210: {
                    seed = 184;
                    break;
                }
                case 211: {
                    seed = 117;
                    break;
                }
                case 212: {
                    seed = 236;
                    break;
                }
                case 213: {
                    seed = 170;
                    break;
                }
                case 214: {
                    seed = 45;
                    break;
                }
                case 215: {
                    seed = 224;
                    break;
                }
                case 216: {
                    seed = 118;
                    break;
                }
                case 217: {
                    seed = 228;
                    break;
                }
                case 218: {
                    seed = 242;
                    break;
                }
                case 219: {
                    seed = 13;
                    break;
                }
                case 220: {
                    seed = 41;
                    break;
                }
                case 221: {
                    seed = 102;
                    break;
                }
                case 222: {
                    seed = 201;
                    break;
                }
                case 223: {
                    seed = 5;
                    break;
                }
                case 224: {
                    seed = 111;
                    break;
                }
                case 225: {
                    seed = 251;
                    break;
                }
                case 226: {
                    seed = 185;
                    break;
                }
                case 227: {
                    seed = 63;
                    break;
                }
                case 228: {
                    seed = 150;
                    break;
                }
                case 229: {
                    seed = 9;
                    break;
                }
                case 230: {
                    seed = 195;
                    break;
                }
                case 231: {
                    seed = 6;
                    break;
                }
                case 232: {
                    seed = 145;
                    break;
                }
                case 233: {
                    seed = 114;
                    break;
                }
                case 234: {
                    seed = 240;
                    break;
                }
                case 235: {
                    seed = 146;
                    break;
                }
                case 236: {
                    seed = 199;
                    break;
                }
                case 237: {
                    seed = 190;
                    break;
                }
                case 238: {
                    seed = 26;
                    break;
                }
                case 239: {
                    seed = 152;
                    break;
                }
                case 240: {
                    seed = 135;
                    break;
                }
                case 241: {
                    seed = 8;
                    break;
                }
                case 242: {
                    seed = 205;
                    break;
                }
                case 243: {
                    seed = 116;
                    break;
                }
                case 244: {
                    seed = 246;
                    break;
                }
                case 245: {
                    seed = 32;
                    break;
                }
                case 246: {
                    seed = 186;
                    break;
                }
                case 247: {
                    seed = 62;
                    break;
                }
                case 248: {
                    seed = 25;
                    break;
                }
                case 249: {
                    seed = 209;
                    break;
                }
                case 250: {
                    seed = 112;
                    break;
                }
                case 251: {
                    seed = 128;
                    break;
                }
                case 252: {
                    seed = 80;
                    break;
                }
                case 253: {
                    seed = 86;
                    break;
                }
                case 254: {
                    seed = 216;
                    break;
                }
                default: {
                    seed = 101;
                }
            }
            int offsetSeed = seed;
            seed = (mixed = salt ^ key) & 0xFF;
            if ((seed -= offsetSeed) < 0) {
                seed += 256;
            }
            mixed = (mixed &= 0xFFFF) >>> 8;
            if ((mixed -= offsetSeed) < 0) {
                mixed += 256;
            }
            int evenKey = seed;
            int oddKey = mixed;
            int pos = 0;
            while (pos < cArray.length) {
                if (pos % 2 == 0) {
                    cArray[pos] = (char)((int)cArray[pos] ^ evenKey);
                    evenKey = (int)((long)((evenKey << 5 | evenKey >>> 3) & 0xFF) ^ (long)cArray[pos]) & 0xFF;
                    ++pos;
                    continue;
                }
                cArray[pos] = (char)((int)cArray[pos] ^ oddKey);
                oddKey = (int)((long)((oddKey << 5 | oddKey >>> 3) & 0xFF) ^ (long)cArray[pos]) & 0xFF;
                ++pos;
            }
            decodedStrings[slot] = new String(cArray).intern();
        }
        return decodedStrings[slot];
    }
}
