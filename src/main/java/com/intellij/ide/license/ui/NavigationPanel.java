package com.intellij.ide.license.ui;

import com.intellij.icons.AllIcons;
import com.intellij.ide.dialogs.Context;
import com.intellij.ide.dialogs.PanelContext;
import com.intellij.ide.errorreport.ContentItem;
import com.intellij.ide.errorreport.EventMarker;
import com.intellij.openapi.Disposable;
import com.intellij.openapi.util.Disposer;
import com.intellij.ui.JBColor;
import com.intellij.ui.components.JBPanel;
import com.intellij.util.ui.JBUI;
import com.jetbrains.codeWithMe.model.h;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.function.Consumer;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JComponent;

import org.jetbrains.annotations.NotNull;

class NavigationPanel extends PanelBase<EventMarker> implements ActionHandler {

    @NotNull
    private final Context context;

    @NotNull
    private final JComponent firstPanel;

    @NotNull
    private final JComponent secondPanel;

    @NotNull
    private final Disposable disposable;

    private static final String[] encodedStrings;
    private static final String[] decodedStrings;

    // Unpacks the length-prefixed string segments of both blobs.
    static {
        String[] strings = new String[11];
        int count = 0;
        String blob = "";
        int blobLength = "".length();
        char segmentLength = '\u000b';
        int position = -1;
        int key = 73;
        boolean secondBlob = false;
        while (true) {
            position++;
            char[] chars = blob.substring(position, position + segmentLength).toCharArray();
            int index = 0;
            do {
                int mask;
                switch (index % 7) {
                    case 0:
                        mask = 13;
                        break;
                    case 1:
                        mask = 40;
                        break;
                    case 2:
                        mask = 4;
                        break;
                    case 3:
                        mask = 123;
                        break;
                    case 4:
                        mask = 37;
                        break;
                    case 5:
                        mask = 21;
                        break;
                    default:
                        mask = 58;
                        break;
                }
                chars[index] = (char) (chars[index] ^ (key ^ mask));
                index++;
            } while (index < chars.length);
            strings[count++] = new String(chars).intern();
            if ((position += segmentLength) < blobLength) {
                segmentLength = blob.charAt(position);
                continue;
            }
            if (secondBlob) {
                break;
            }
            blob = "";
            blobLength = "".length();
            segmentLength = '\u0012';
            position = -1;
            key = 39;
            secondBlob = true;
        }
        encodedStrings = strings;
        decodedStrings = new String[11];
    }

    // Members are reached through the reflection bridge, addressed by key.
    NavigationPanel(long key,
                    @NotNull final EventMarker acknowledge,
                    @NotNull final Context errorContext) throws IllegalAccessException {
        super((PanelContext) h.c(2686609004987210722L, key).get(null), key ^ 0x7377a4607e5dL, acknowledge);
        try {
            long firstPanelKey = key ^ 0x55c96f313906L;
            int firstPanelHigh = (int) (firstPanelKey >>> 48);
            int firstPanelMiddle = (int) (firstPanelKey << 16 >>> 48);
            int firstPanelLow = (int) (firstPanelKey << 32 >>> 32);
            long secondPanelKey = key ^ 0x51dd1b60a9fL;
            long backButtonKey = key ^ 0x37d2f2875228L;
            long contentKey = key ^ 0x4b814eefa7dL;

            Object[] firstPanelArgs = h.a((char) firstPanelHigh, (short) firstPanelMiddle, firstPanelLow);
            Method firstPanelFactory = h.d(2658474578674077163L, key);
            JComponent createdFirstPanel;
            try {
                createdFirstPanel = (JComponent) firstPanelFactory.invoke(null, firstPanelArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            this.firstPanel = createdFirstPanel;

            Object[] secondPanelArgs = h.a(secondPanelKey);
            Method secondPanelFactory = h.d(2658544921649060516L, key);
            JComponent createdSecondPanel;
            try {
                createdSecondPanel = (JComponent) secondPanelFactory.invoke(null, secondPanelArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            this.secondPanel = createdSecondPanel;
            this.disposable = Disposer.newDisposable();
            this.context = errorContext;

            ((JComponent) h.c(2658421314086881072L, key).get(this)).setBorder(JBUI.Borders.empty(8, 40, 0, 40));
            ((JComponent) h.c(2658637534788658660L, key).get(this)).setBorder(JBUI.Borders.empty(0, 4));

            GroupLayout rootPanelLayout = new GroupLayout(this);
            setLayout(rootPanelLayout);

            GroupLayout.SequentialGroup hGroup = rootPanelLayout.createSequentialGroup();
            GroupLayout.SequentialGroup vGroup = rootPanelLayout.createSequentialGroup();

            rootPanelLayout.setHorizontalGroup(hGroup);
            rootPanelLayout.setVerticalGroup(vGroup);

            Object[] backButtonArgs = h.a(backButtonKey);
            Method backButtonInstaller = h.d(2658716609015131319L, key);
            try {
                backButtonInstaller.invoke(this, backButtonArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }

            Object[] contentArgs = h.a(contentKey);
            Method contentInstaller = h.d(2658806681942752958L, key);
            try {
                contentInstaller.invoke(this, contentArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }

            hGroup.addGap(JBUI.scale(4)).addGroup(rootPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent((JComponent) h.c(2658421314086881072L, key).get(this))
                    .addComponent((JComponent) h.c(2658637534788658660L, key).get(this))).addGap(JBUI.scale(4));

            vGroup.addComponent((JComponent) h.c(2658421314086881072L, key).get(this),
                            GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent((JComponent) h.c(2658637534788658660L, key).get(this));
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    void onUpdate(long key) {
    }

    @Override
    public void removeNotify() {
        try {
            Disposer.dispose((Disposable) h.c(6535551987211423410L, 127541542869366L).get(this));
            super.removeNotify();
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public void onAction(long key) {
        try {
            long actionKey = key ^ 0x623e670ddbf9L;
            EventMarker marker = (EventMarker) h.c(-8707766895759658183L, key).get(this);
            Object[] args = h.a(actionKey);
            Method action = h.d(-8747554152587019988L, key);
            try {
                action.invoke(marker, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @NotNull
    private static JComponent createFirstPanel(char height, short defWidth, int minWidth) {
        try {
            long key = (long) height << 48 | (long) defWidth << 48 >>> 16 | (long) minWidth << 32 >>> 32;
            long panelKey = key ^ 0x2826e451b2b6L;
            int panelHigh = (int) (panelKey >>> 48);
            int panelMiddle = (int) (panelKey << 16 >>> 48);
            int panelLow = (int) (panelKey << 32 >>> 32);
            final String flag = ContentFragment.flowMarker();
            Object[] args = h.a((char) panelHigh, (short) panelMiddle, panelLow);
            Method factory = h.d(2043870503756005672L, key);
            final JBPanel panel;
            try {
                panel = (JBPanel) factory.invoke(null, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            if (flag != null) {
                Object[] flagArgs = h.a(0);
                Method flagMethod = h.d(2153871355275875164L, key);
                try {
                    flagMethod.invoke(null, flagArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                return panel;
            }
            panel.setVisible(false);
            return panel;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    private void addBackButton(long key) {
        try {
            long subscriptionKey = key ^ 0x4b9f01407c7dL;
            EventMarker marker = (EventMarker) h.c(8608500977252172649L, key).get(this);
            Object[] args = h.a(h.c(8609313377147360030L, key).get(null), (Consumer<Runnable>) backAction -> {
                try {
                    long lambdaKey = 24344854603410L;
                    long titleKey = lambdaKey ^ 0x2be35f6da61fL;
                    long buttonKey = lambdaKey ^ 0x3d632548a299L;
                    ((JComponent) h.c(2688802833263937156L, lambdaKey).get(this)).removeAll();
                    final String flag = ContentFragment.flowMarker();
                    GroupLayout layout = new GroupLayout((JComponent) h.c(2688802833263937156L, lambdaKey).get(this));
                    ((JComponent) h.c(2688802833263937156L, lambdaKey).get(this)).setLayout(layout);

                    GroupLayout.SequentialGroup hGroup = layout.createSequentialGroup();
                    GroupLayout.SequentialGroup vGroup = layout.createSequentialGroup();

                    layout.setHorizontalGroup(hGroup);
                    layout.setVerticalGroup(vGroup);

                    if (flag == null && backAction == null) {
                        ((JComponent) h.c(2688802833263937156L, lambdaKey).get(this)).setVisible(false);
                    } else {
                        if (flag == null) {
                            ((JComponent) h.c(2688802833263937156L, lambdaKey).get(this)).setVisible(true);
                        }
                        Object[] titleArgs = h.a(titleKey,
                                decode(-980010390 - -25441, -980010390 - -(char) -17922, (int) lambdaKey), new Object[0]);
                        Method titleProvider = h.d(2867511029153195192L, lambdaKey);
                        Object title;
                        try {
                            title = titleProvider.invoke(null, titleArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        Object[] buttonArgs = h.a(buttonKey, title);
                        Method buttonFactory = h.d(2614110271048980256L, lambdaKey);
                        final JButton backButton;
                        try {
                            backButton = (JButton) buttonFactory.invoke(this, buttonArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        backButton.putClientProperty(decode(-980010390 - -25440, -980010390 - -30170, (int) lambdaKey),
                                new JBColor(0x28000000, 0x33ffffff));
                        backButton.setIcon(AllIcons.Actions.Back);
                        backButton.addActionListener(event -> backAction.run());

                        hGroup.addComponent(backButton);
                        vGroup.addComponent(backButton);
                        if (flag != null) {
                            ((JComponent) h.c(2688802833263937156L, lambdaKey).get(this)).setVisible(false);
                        }
                    }

                    ((JComponent) h.c(2688802833263937156L, lambdaKey).get(this)).revalidate();
                    ((JComponent) h.c(2688802833263937156L, lambdaKey).get(this)).repaint();
                } catch (Throwable thrown) {
                    throw sneakyThrow(thrown);
                }
            }, subscriptionKey);
            Method subscribe = h.d(8600875191226360223L, key);
            try {
                subscribe.invoke(marker, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @NotNull
    private static JComponent createSecondPanel(long key) {
        try {
            long panelKey = key ^ 0x78f25ad6812fL;
            int panelHigh = (int) (panelKey >>> 48);
            int panelMiddle = (int) (panelKey << 16 >>> 48);
            int panelLow = (int) (panelKey << 32 >>> 32);
            Object[] args = h.a((char) panelHigh, (short) panelMiddle, panelLow);
            Method factory = h.d(3441904260294488753L, key);
            JBPanel panel;
            try {
                panel = (JBPanel) factory.invoke(null, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            return panel;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    private void populateContent(long key) {
        try {
            long subscriptionKey = key ^ 0x78f5e729d428L;
            EventMarker marker = (EventMarker) h.c(-2368126573895111876L, key).get(this);
            Object[] args = h.a(h.c(-2365851741337640928L, key).get(null), (Consumer<ContentItem>) it -> {
                try {
                    long lambdaKey = 29997456359185L;
                    long fragmentKey = lambdaKey ^ 0x1cd696ccf50dL;
                    long postponeKey = lambdaKey ^ 0x6a5aad9da930L;
                    final String flag = ContentFragment.flowMarker();
                    ((JComponent) h.c(-228986095940796973L, lambdaKey).get(this)).removeAll();
                    GroupLayout layout = new GroupLayout((JComponent) h.c(-228986095940796973L, lambdaKey).get(this));
                    ((JComponent) h.c(-228986095940796973L, lambdaKey).get(this)).setLayout(layout);
                    GroupLayout.SequentialGroup hGroup = layout.createSequentialGroup();
                    GroupLayout.SequentialGroup vGroup = layout.createSequentialGroup();

                    layout.setHorizontalGroup(hGroup);
                    layout.setVerticalGroup(vGroup);

                    if (flag != null) {
                        return;
                    }
                    if (it != null) {
                        Object[] fragmentArgs = h.a(it, fragmentKey,
                                h.c(-228006854222426648L, lambdaKey).get(this),
                                h.c(-228107636846597931L, lambdaKey).get(this));
                        Method fragmentFactory = h.d(-170990556233002004L, lambdaKey);
                        ContentFragment fragment;
                        try {
                            fragment = (ContentFragment) fragmentFactory.invoke(null, fragmentArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        if (fragment instanceof NotificationPanelBase) {
                            NotificationPanelBase notificationPanel = (NotificationPanelBase) fragment;
                            Object[] postponeArgs = h.a(postponeKey, true);
                            Method allowToPostpone = h.d(-228515707177378349L, lambdaKey);
                            try {
                                allowToPostpone.invoke(notificationPanel, postponeArgs);
                            } catch (InvocationTargetException e) {
                                throw e.getTargetException();
                            }
                        }
                        hGroup.addComponent(fragment, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE);
                        vGroup.addComponent(fragment, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE);
                    }

                    ((JComponent) h.c(-228986095940796973L, lambdaKey).get(this)).revalidate();
                    ((JComponent) h.c(-228986095940796973L, lambdaKey).get(this)).repaint();
                } catch (Throwable thrown) {
                    throw sneakyThrow(thrown);
                }
            }, subscriptionKey);
            Method subscribe = h.d(-2375295859585857078L, key);
            try {
                subscribe.invoke(marker, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Decodes and caches one of the packed strings.
    private static String decode(int index, int seed, int key) {
        int slot = (index ^ key ^ 0xffffbb59) & 0xffff;
        if (decodedStrings[slot] == null) {
            char[] chars = encodedStrings[slot].toCharArray();
            int shift;
            switch (chars[0] & 0xff) {
                case 0: shift = 83; break;
                case 1: shift = 31; break;
                case 2: shift = 16; break;
                case 3: shift = 212; break;
                case 4: shift = 160; break;
                case 5: shift = 165; break;
                case 6: shift = 250; break;
                case 7: shift = 55; break;
                case 8: shift = 122; break;
                case 9: shift = 189; break;
                case 10: shift = 95; break;
                case 11: shift = 57; break;
                case 12: shift = 82; break;
                case 13: shift = 9; break;
                case 14: shift = 172; break;
                case 15: shift = 38; break;
                case 16: shift = 79; break;
                case 17: shift = 75; break;
                case 18: shift = 139; break;
                case 19: shift = 190; break;
                case 20: shift = 237; break;
                case 21: shift = 183; break;
                case 22: shift = 168; break;
                case 23: shift = 245; break;
                case 24: shift = 67; break;
                case 25: shift = 30; break;
                case 26: shift = 61; break;
                case 27: shift = 51; break;
                case 28: shift = 170; break;
                case 29: shift = 232; break;
                case 30: shift = 98; break;
                case 31: shift = 202; break;
                case 32: shift = 129; break;
                case 33: shift = 47; break;
                case 34: shift = 54; break;
                case 35: shift = 220; break;
                case 36: shift = 49; break;
                case 37: shift = 17; break;
                case 38: shift = 0; break;
                case 39: shift = 246; break;
                case 40: shift = 154; break;
                case 41: shift = 131; break;
                case 42: shift = 80; break;
                case 43: shift = 155; break;
                case 44: shift = 7; break;
                case 45: shift = 124; break;
                case 46: shift = 13; break;
                case 47: shift = 73; break;
                case 48: shift = 198; break;
                case 49: shift = 56; break;
                case 50: shift = 45; break;
                case 51: shift = 196; break;
                case 52: shift = 107; break;
                case 53: shift = 181; break;
                case 54: shift = 21; break;
                case 55: shift = 177; break;
                case 56: shift = 251; break;
                case 57: shift = 142; break;
                case 58: shift = 224; break;
                case 59: shift = 179; break;
                case 60: shift = 91; break;
                case 61: shift = 37; break;
                case 62: shift = 15; break;
                case 63: shift = 141; break;
                case 64: shift = 3; break;
                case 65: shift = 113; break;
                case 66: shift = 138; break;
                case 67: shift = 180; break;
                case 68: shift = 254; break;
                case 69: shift = 158; break;
                case 70: shift = 63; break;
                case 71: shift = 137; break;
                case 72: shift = 234; break;
                case 73: shift = 235; break;
                case 74: shift = 68; break;
                case 75: shift = 230; break;
                case 76: shift = 242; break;
                case 77: shift = 65; break;
                case 78: shift = 97; break;
                case 79: shift = 174; break;
                case 80: shift = 76; break;
                case 81: shift = 34; break;
                case 82: shift = 150; break;
                case 83: shift = 121; break;
                case 84: shift = 41; break;
                case 85: shift = 127; break;
                case 86: shift = 74; break;
                case 87: shift = 239; break;
                case 88: shift = 43; break;
                case 89: shift = 197; break;
                case 90: shift = 90; break;
                case 91: shift = 42; break;
                case 92: shift = 211; break;
                case 93: shift = 33; break;
                case 94: shift = 199; break;
                case 95: shift = 159; break;
                case 96: shift = 213; break;
                case 97: shift = 244; break;
                case 98: shift = 48; break;
                case 99: shift = 208; break;
                case 100: shift = 156; break;
                case 101: shift = 186; break;
                case 102: shift = 84; break;
                case 103: shift = 111; break;
                case 104: shift = 1; break;
                case 105: shift = 243; break;
                case 106: shift = 6; break;
                case 107: shift = 60; break;
                case 108: shift = 218; break;
                case 109: shift = 24; break;
                case 110: shift = 22; break;
                case 111: shift = 214; break;
                case 112: shift = 204; break;
                case 113: shift = 147; break;
                case 114: shift = 145; break;
                case 115: shift = 110; break;
                case 116: shift = 175; break;
                case 117: shift = 249; break;
                case 118: shift = 5; break;
                case 119: shift = 130; break;
                case 120: shift = 225; break;
                case 121: shift = 193; break;
                case 122: shift = 240; break;
                case 123: shift = 94; break;
                case 124: shift = 119; break;
                case 125: shift = 87; break;
                case 126: shift = 185; break;
                case 127: shift = 64; break;
                case 128: shift = 206; break;
                case 129: shift = 8; break;
                case 130: shift = 109; break;
                case 131: shift = 161; break;
                case 132: shift = 216; break;
                case 133: shift = 136; break;
                case 134: shift = 102; break;
                case 135: shift = 92; break;
                case 136: shift = 71; break;
                case 137: shift = 164; break;
                case 138: shift = 125; break;
                case 139: shift = 236; break;
                case 140: shift = 231; break;
                case 141: shift = 241; break;
                case 142: shift = 135; break;
                case 143: shift = 252; break;
                case 144: shift = 12; break;
                case 145: shift = 118; break;
                case 146: shift = 195; break;
                case 147: shift = 40; break;
                case 148: shift = 52; break;
                case 149: shift = 36; break;
                case 150: shift = 203; break;
                case 151: shift = 2; break;
                case 152: shift = 10; break;
                case 153: shift = 255; break;
                case 154: shift = 217; break;
                case 155: shift = 93; break;
                case 156: shift = 194; break;
                case 157: shift = 11; break;
                case 158: shift = 101; break;
                case 159: shift = 28; break;
                case 160: shift = 114; break;
                case 161: shift = 134; break;
                case 162: shift = 112; break;
                case 163: shift = 144; break;
                case 164: shift = 148; break;
                case 165: shift = 146; break;
                case 166: shift = 229; break;
                case 167: shift = 19; break;
                case 168: shift = 133; break;
                case 169: shift = 128; break;
                case 170: shift = 66; break;
                case 171: shift = 238; break;
                case 172: shift = 228; break;
                case 173: shift = 207; break;
                case 174: shift = 140; break;
                case 175: shift = 184; break;
                case 176: shift = 35; break;
                case 177: shift = 29; break;
                case 178: shift = 253; break;
                case 179: shift = 115; break;
                case 180: shift = 100; break;
                case 181: shift = 88; break;
                case 182: shift = 188; break;
                case 183: shift = 116; break;
                case 184: shift = 149; break;
                case 185: shift = 205; break;
                case 186: shift = 59; break;
                case 187: shift = 143; break;
                case 188: shift = 173; break;
                case 189: shift = 222; break;
                case 190: shift = 23; break;
                case 191: shift = 27; break;
                case 192: shift = 14; break;
                case 193: shift = 69; break;
                case 194: shift = 227; break;
                case 195: shift = 78; break;
                case 196: shift = 39; break;
                case 197: shift = 163; break;
                case 198: shift = 120; break;
                case 199: shift = 53; break;
                case 200: shift = 221; break;
                case 201: shift = 126; break;
                case 202: shift = 105; break;
                case 203: shift = 104; break;
                case 204: shift = 18; break;
                case 205: shift = 162; break;
                case 206: shift = 171; break;
                case 207: shift = 169; break;
                case 208: shift = 77; break;
                case 209: shift = 4; break;
                case 210: shift = 99; break;
                case 211: shift = 26; break;
                case 212: shift = 248; break;
                case 213: shift = 46; break;
                case 214: shift = 123; break;
                case 215: shift = 209; break;
                case 216: shift = 247; break;
                case 217: shift = 152; break;
                case 218: shift = 215; break;
                case 219: shift = 85; break;
                case 220: shift = 89; break;
                case 221: shift = 58; break;
                case 222: shift = 201; break;
                case 223: shift = 223; break;
                case 224: shift = 132; break;
                case 225: shift = 86; break;
                case 226: shift = 210; break;
                case 227: shift = 157; break;
                case 228: shift = 106; break;
                case 229: shift = 219; break;
                case 230: shift = 96; break;
                case 231: shift = 167; break;
                case 232: shift = 166; break;
                case 233: shift = 233; break;
                case 234: shift = 153; break;
                case 235: shift = 176; break;
                case 236: shift = 108; break;
                case 237: shift = 72; break;
                case 238: shift = 182; break;
                case 239: shift = 200; break;
                case 240: shift = 20; break;
                case 241: shift = 103; break;
                case 242: shift = 191; break;
                case 243: shift = 81; break;
                case 244: shift = 44; break;
                case 245: shift = 151; break;
                case 246: shift = 25; break;
                case 247: shift = 187; break;
                case 248: shift = 62; break;
                case 249: shift = 192; break;
                case 250: shift = 226; break;
                case 251: shift = 50; break;
                case 252: shift = 32; break;
                case 253: shift = 117; break;
                case 254: shift = 178; break;
                default: shift = 70; break;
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
                } else {
                    chars[i] = (char) (chars[i] ^ oddKey);
                    oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[i]) & 0xff;
                }
            }
            decodedStrings[slot] = new String(chars).intern();
        }
        return decodedStrings[slot];
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
