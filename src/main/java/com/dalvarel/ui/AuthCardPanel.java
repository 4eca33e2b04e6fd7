package com.dalvarel.ui;

import com.intellij.ui.components.JBPanel;
import com.dalvarel.plugin.core.Condition;
import com.intellij.ide.task.LoginState;
import com.jetbrains.codeWithMe.model.ReflectionHelper;
import com.Q.I.Q.dialog.WizardMode;
import com.Q.I.Q.Q.subscriptions.LicenseContext;
import com.Q.I.Q.Q.subscriptions.LicenseStatus;

import java.awt.CardLayout;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.function.Consumer;

import javax.swing.JComponent;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

class AuthCardPanel<T extends JBPanel<?>> extends Guard<LicenseContext> {
    @NotNull
    private final T panel;
    @NotNull
    private final JComponent loggedInPanel;
    @Nullable
    private final JComponent extraPanel;
    @Nullable
    private final Consumer<LicenseStatus<LoginState>> listener;
    private final boolean animate;
    private static final String[] encryptedStrings;
    private static final String[] decryptedStrings;

    // Unpacks the encrypted string table used by decrypt().
    static {
        String[] table = new String[17];
        int count = 0;
        String packed = "";
        int packedLength = ""
                .length();
        char chunkLength = '\n';
        int offset = -1;
        int xorKey = 15;
        int mode = -1;
        while (true) {
            offset++;
            char[] chars = packed.substring(offset, offset + chunkLength).toCharArray();
            int index = 0;
            do {
                int salt;
                switch (index % 7) {
                    case 0:
                        salt = 80;
                        break;
                    case 1:
                        salt = 88;
                        break;
                    case 2:
                        salt = 30;
                        break;
                    case 3:
                        salt = 76;
                        break;
                    case 4:
                        salt = 38;
                        break;
                    case 5:
                        salt = 87;
                        break;
                    default:
                        salt = 78;
                        break;
                }
                chars[index] = (char) (chars[index] ^ (xorKey ^ salt));
                index++;
            } while (index < chars.length);
            table[count++] = new String(chars).intern();
            if ((offset += chunkLength) < packedLength) {
                chunkLength = packed.charAt(offset);
                continue;
            }
            if (mode == 0) {
                break;
            }
            packed = "";
            packedLength = ""
                    .length();
            chunkLength = '\u0006';
            offset = -1;
            xorKey = 57;
            mode = 0;
        }
        encryptedStrings = table;
        decryptedStrings = new String[17];
    }

    AuthCardPanel(@NotNull final WizardMode mode, @NotNull final LicenseContext context, @NotNull final T panel, @NotNull final JComponent loggedInPanel, @Nullable final JComponent extraPanel, @Nullable final Consumer<LicenseStatus<LoginState>> listener, final boolean animate) {
        super(context);
        this.panel = panel;
        this.loggedInPanel = loggedInPanel;
        this.extraPanel = extraPanel;
        this.listener = listener;
        this.animate = animate;
    }

    @NotNull
    T getPanel() {
        return panel;
    }

    @Override
    void initialize(final long key) {
        final long mixedKey = key ^ 0xEC6E980A2BBL;
        final int keyHigh = (int) (mixedKey >>> 48);
        final int keyMid = (int) (mixedKey << 16 >>> 48);
        final int keyLow = (int) (mixedKey << 32 >>> 32);
        final Condition[] guards = Guard.conditions();
        final CardLayout layout = new CardLayout();
        this.setLayout(layout);
        this.add(LoginState.LOGGED_OUT.name(), this.panel);
        if (guards != null && this.animate) {
            if (this.loggedInPanel != this.panel) {
                this.add(LoginState.LOGGED_IN.name(), this.loggedInPanel);
            }
            if (this.extraPanel != null) {
                this.add(decrypt(-336325620 - -23346, -336325620 - -26487, (int) key), this.extraPanel);
            }
        }
        context.subscribe((char) keyHigh, (short) keyMid, LicenseContext.LOGIN_STATE, (Consumer<LicenseStatus>) status -> {
            try {
                final long stringKey = 60534687773311L;
                final Condition[] innerGuards = Guard.conditions();
                if (innerGuards != null && status.isFailure()) {
                    if (this.extraPanel != null) {
                        showCard(this, layout, decrypt(1418701680 + 9979, 1418701680 - 5907, (int) stringKey), this.extraPanel, this.animate);
                    } else {
                        showCard(this, layout, LoginState.LOGGED_OUT.name(), this.panel, this.animate);
                    }
                } else {
                    final LoginState state = (LoginState) (innerGuards == null ? status : status.getValue());
                    if (state != null) {
                        switch (state) {
                            case LOGGED_OUT:
                                showCard(this, layout, LoginState.LOGGED_OUT.name(), this.panel, this.animate);
                                break;
                            case LOGGED_IN:
                                if (this.loggedInPanel != this.panel) {
                                    showCard(this, layout, LoginState.LOGGED_IN.name(), this.loggedInPanel, this.animate);
                                } else {
                                    showCard(this, layout, LoginState.LOGGED_OUT.name(), this.panel, this.animate);
                                }
                                break;
                            default:
                                break;
                        }
                    }
                }
                final Consumer<LicenseStatus<LoginState>> consumer = this.listener;
                if (innerGuards != null && consumer == null) {
                    return;
                }
                final Object[] args = ReflectionHelper.toArgs(status);
                final Method method = ReflectionHelper.findMethod(-5600998142463772304L, stringKey);
                try {
                    method.invoke(consumer, args);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            } catch (Throwable thrown) {
                throw sneakyThrow(thrown);
            }
        }, keyLow);
    }

    private static void showCard(@NotNull final JComponent component, @NotNull final CardLayout cardLayout, @NotNull final String name, @NotNull final JComponent card, final boolean animate) {
        final Condition[] guards = Guard.conditions();
        if (animate) {
            cardLayout.show(component, name);
            if (guards != null) {
                return;
            }
        }
        // Without the card layout, the container only ever holds the current card.
        component.removeAll();
        component.add(name, card);
        component.revalidate();
        component.repaint();
    }

    // Decrypts and caches an entry of the string table.
    private static String decrypt(final int id, final int seed, final int key) {
        final int index = (id ^ key ^ 0x6015) & 0xffff;
        if (decryptedStrings[index] == null) {
            final char[] chars = encryptedStrings[index].toCharArray();
            int shift;
            switch (chars[0] & 0xff) {
                case 0: shift = 135; break;
                case 1: shift = 141; break;
                case 2: shift = 121; break;
                case 3: shift = 250; break;
                case 4: shift = 73; break;
                case 5: shift = 48; break;
                case 6: shift = 133; break;
                case 7: shift = 209; break;
                case 8: shift = 238; break;
                case 9: shift = 23; break;
                case 10: shift = 45; break;
                case 11: shift = 247; break;
                case 12: shift = 220; break;
                case 13: shift = 190; break;
                case 14: shift = 37; break;
                case 15: shift = 164; break;
                case 16: shift = 151; break;
                case 17: shift = 252; break;
                case 18: shift = 130; break;
                case 19: shift = 22; break;
                case 20: shift = 123; break;
                case 21: shift = 77; break;
                case 22: shift = 229; break;
                case 23: shift = 197; break;
                case 24: shift = 169; break;
                case 25: shift = 219; break;
                case 26: shift = 158; break;
                case 27: shift = 233; break;
                case 28: shift = 29; break;
                case 29: shift = 110; break;
                case 30: shift = 172; break;
                case 31: shift = 28; break;
                case 32: shift = 16; break;
                case 33: shift = 75; break;
                case 34: shift = 170; break;
                case 35: shift = 251; break;
                case 36: shift = 14; break;
                case 37: shift = 51; break;
                case 38: shift = 183; break;
                case 39: shift = 85; break;
                case 40: shift = 136; break;
                case 41: shift = 4; break;
                case 42: shift = 89; break;
                case 43: shift = 36; break;
                case 44: shift = 92; break;
                case 45: shift = 195; break;
                case 46: shift = 163; break;
                case 47: shift = 145; break;
                case 48: shift = 93; break;
                case 49: shift = 115; break;
                case 50: shift = 86; break;
                case 51: shift = 33; break;
                case 52: shift = 139; break;
                case 53: shift = 178; break;
                case 54: shift = 8; break;
                case 55: shift = 167; break;
                case 56: shift = 205; break;
                case 57: shift = 162; break;
                case 58: shift = 192; break;
                case 59: shift = 248; break;
                case 60: shift = 146; break;
                case 61: shift = 53; break;
                case 62: shift = 6; break;
                case 63: shift = 176; break;
                case 64: shift = 57; break;
                case 65: shift = 245; break;
                case 66: shift = 39; break;
                case 67: shift = 11; break;
                case 68: shift = 225; break;
                case 69: shift = 109; break;
                case 70: shift = 202; break;
                case 71: shift = 47; break;
                case 72: shift = 249; break;
                case 73: shift = 150; break;
                case 74: shift = 173; break;
                case 75: shift = 232; break;
                case 76: shift = 0; break;
                case 77: shift = 96; break;
                case 78: shift = 90; break;
                case 79: shift = 191; break;
                case 80: shift = 140; break;
                case 81: shift = 253; break;
                case 82: shift = 111; break;
                case 83: shift = 1; break;
                case 84: shift = 50; break;
                case 85: shift = 161; break;
                case 86: shift = 203; break;
                case 87: shift = 234; break;
                case 88: shift = 210; break;
                case 89: shift = 134; break;
                case 90: shift = 60; break;
                case 91: shift = 54; break;
                case 92: shift = 25; break;
                case 93: shift = 17; break;
                case 94: shift = 217; break;
                case 95: shift = 206; break;
                case 96: shift = 149; break;
                case 97: shift = 15; break;
                case 98: shift = 88; break;
                case 99: shift = 61; break;
                case 100: shift = 108; break;
                case 101: shift = 184; break;
                case 102: shift = 215; break;
                case 103: shift = 175; break;
                case 104: shift = 228; break;
                case 105: shift = 211; break;
                case 106: shift = 122; break;
                case 107: shift = 10; break;
                case 108: shift = 68; break;
                case 109: shift = 142; break;
                case 110: shift = 244; break;
                case 111: shift = 177; break;
                case 112: shift = 235; break;
                case 113: shift = 160; break;
                case 114: shift = 105; break;
                case 115: shift = 102; break;
                case 116: shift = 193; break;
                case 117: shift = 201; break;
                case 118: shift = 186; break;
                case 119: shift = 212; break;
                case 120: shift = 76; break;
                case 121: shift = 231; break;
                case 122: shift = 236; break;
                case 123: shift = 246; break;
                case 124: shift = 116; break;
                case 125: shift = 40; break;
                case 126: shift = 156; break;
                case 127: shift = 74; break;
                case 128: shift = 49; break;
                case 129: shift = 222; break;
                case 130: shift = 218; break;
                case 131: shift = 254; break;
                case 132: shift = 241; break;
                case 133: shift = 13; break;
                case 134: shift = 154; break;
                case 135: shift = 80; break;
                case 136: shift = 199; break;
                case 137: shift = 143; break;
                case 138: shift = 34; break;
                case 139: shift = 165; break;
                case 140: shift = 117; break;
                case 141: shift = 31; break;
                case 142: shift = 98; break;
                case 143: shift = 224; break;
                case 144: shift = 159; break;
                case 145: shift = 132; break;
                case 146: shift = 59; break;
                case 147: shift = 69; break;
                case 148: shift = 103; break;
                case 149: shift = 7; break;
                case 150: shift = 174; break;
                case 151: shift = 62; break;
                case 152: shift = 230; break;
                case 153: shift = 44; break;
                case 154: shift = 125; break;
                case 155: shift = 71; break;
                case 156: shift = 200; break;
                case 157: shift = 107; break;
                case 158: shift = 46; break;
                case 159: shift = 185; break;
                case 160: shift = 84; break;
                case 161: shift = 187; break;
                case 162: shift = 242; break;
                case 163: shift = 94; break;
                case 164: shift = 214; break;
                case 165: shift = 65; break;
                case 166: shift = 129; break;
                case 167: shift = 35; break;
                case 168: shift = 24; break;
                case 169: shift = 87; break;
                case 170: shift = 131; break;
                case 171: shift = 99; break;
                case 172: shift = 104; break;
                case 173: shift = 64; break;
                case 174: shift = 19; break;
                case 175: shift = 32; break;
                case 176: shift = 97; break;
                case 177: shift = 221; break;
                case 178: shift = 52; break;
                case 179: shift = 2; break;
                case 180: shift = 113; break;
                case 181: shift = 9; break;
                case 182: shift = 157; break;
                case 183: shift = 26; break;
                case 184: shift = 148; break;
                case 185: shift = 30; break;
                case 186: shift = 21; break;
                case 187: shift = 100; break;
                case 188: shift = 56; break;
                case 189: shift = 91; break;
                case 190: shift = 95; break;
                case 191: shift = 118; break;
                case 192: shift = 112; break;
                case 193: shift = 120; break;
                case 194: shift = 207; break;
                case 195: shift = 38; break;
                case 196: shift = 5; break;
                case 197: shift = 126; break;
                case 198: shift = 196; break;
                case 199: shift = 181; break;
                case 200: shift = 137; break;
                case 201: shift = 182; break;
                case 202: shift = 106; break;
                case 203: shift = 127; break;
                case 204: shift = 152; break;
                case 205: shift = 83; break;
                case 206: shift = 18; break;
                case 207: shift = 171; break;
                case 208: shift = 155; break;
                case 209: shift = 119; break;
                case 210: shift = 180; break;
                case 211: shift = 240; break;
                case 212: shift = 12; break;
                case 213: shift = 72; break;
                case 214: shift = 188; break;
                case 215: shift = 66; break;
                case 216: shift = 216; break;
                case 217: shift = 168; break;
                case 218: shift = 81; break;
                case 219: shift = 138; break;
                case 220: shift = 204; break;
                case 221: shift = 41; break;
                case 222: shift = 43; break;
                case 223: shift = 42; break;
                case 224: shift = 226; break;
                case 225: shift = 124; break;
                case 226: shift = 20; break;
                case 227: shift = 189; break;
                case 228: shift = 82; break;
                case 229: shift = 179; break;
                case 230: shift = 194; break;
                case 231: shift = 3; break;
                case 232: shift = 223; break;
                case 233: shift = 243; break;
                case 234: shift = 55; break;
                case 235: shift = 78; break;
                case 236: shift = 70; break;
                case 237: shift = 153; break;
                case 238: shift = 198; break;
                case 239: shift = 63; break;
                case 240: shift = 128; break;
                case 241: shift = 67; break;
                case 242: shift = 79; break;
                case 243: shift = 208; break;
                case 244: shift = 147; break;
                case 245: shift = 237; break;
                case 246: shift = 114; break;
                case 247: shift = 227; break;
                case 248: shift = 58; break;
                case 249: shift = 166; break;
                case 250: shift = 144; break;
                case 251: shift = 255; break;
                case 252: shift = 27; break;
                case 253: shift = 239; break;
                case 254: shift = 101; break;
                default: shift = 213; break;
            }
            final int mixed = seed ^ key;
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
                } else {
                    chars[i] = (char) (chars[i] ^ oddKey);
                    oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[i]) & 0xff;
                }
            }
            decryptedStrings[index] = new String(chars).intern();
        }
        return decryptedStrings[index];
    }

    // Rethrows any throwable unchecked, so checked exceptions can leave the lambda.
    private static <E extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws E {
        throw (E) thrown;
    }
}
