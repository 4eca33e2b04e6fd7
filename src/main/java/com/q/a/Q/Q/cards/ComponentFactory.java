package com.q.a.Q.Q.cards;

import com.app.plugin.license.MessageFormatter;
import com.jetbrains.codeWithMe.model.ReflectionHelper;
import com.intellij.ide.plugins.newui.list.ActionHandler2;
import com.intellij.ide.plugins.newui.list.Holder;
import com.intellij.ide.plugins.newui.list.MethodArgument;
import com.q.a.trial.dialog.ActionCallback;
import com.q.a.trial.dialog.FlowActions;
import com.q.a.trial.dialog.ProfileStep;
import com.intellij.icons.AllIcons;
import com.intellij.ide.IdeBundle;
import com.intellij.ide.ui.LanguageAndRegionUi;
import com.intellij.openapi.actionSystem.ActionManager;
import com.intellij.openapi.actionSystem.DefaultActionGroup;
import com.intellij.openapi.actionSystem.ex.ActionUtil;
import com.intellij.openapi.actionSystem.impl.ActionButton;
import com.intellij.openapi.util.NlsContexts;
import com.intellij.openapi.util.text.HtmlBuilder;
import com.intellij.openapi.util.text.HtmlChunk;
import com.intellij.openapi.util.text.TextWithMnemonic;
import com.intellij.openapi.wm.impl.IdeBackgroundUtil;
import com.intellij.ui.AnimatedIcon;
import com.intellij.ui.ClientProperty;
import com.intellij.ui.ComponentUtil;
import com.intellij.ui.DarculaColors;
import com.intellij.ui.JBColor;
import com.intellij.ui.ScrollPaneFactory;
import com.intellij.ui.TextIcon;
import com.intellij.ui.components.ActionLink;
import com.intellij.ui.components.JBBox;
import com.intellij.ui.components.JBPanel;
import com.intellij.ui.render.RenderingUtil;
import com.intellij.util.ui.JBFont;
import com.intellij.util.ui.JBUI;
import com.intellij.util.ui.SwingHelper;
import com.intellij.util.ui.UIUtil;

import java.awt.Color;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.LayoutManager;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Iterator;
import java.util.concurrent.CompletionStage;
import java.util.function.Consumer;
import java.util.function.Supplier;

import javax.swing.AbstractButton;
import javax.swing.Box;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

import org.jetbrains.annotations.ApiStatus;
import org.jetbrains.annotations.Nls;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@ApiStatus.Internal
public final class ComponentFactory {

    static final Holder<@Nullable JComponent> nullableComponentHolder;

    @NotNull
    static JBPanel<?> createPanel() {
        return createPanelWithLayout(new FlowLayout());
    }

    @NotNull
    static JBPanel<?> createPanelWithLayout(@NotNull LayoutManager layout) {
        var panel = new JBPanel<>(layout);
        decorateTransparent(panel);
        return panel;
    }

    @NotNull
    public static JBPanel createToolbarPanel(@NotNull FlowActions actions, @NotNull ActionButton button, long hash) {
        ActionToolbarPanel toolbarPanel = new ActionToolbarPanel(actions, button);
        toolbarPanel.init(hash ^ 0x326e0e7da1cbL);
        return toolbarPanel;
    }

    @NotNull
    static JScrollPane createScrollPane(@NotNull JComponent content) {
        JScrollPane scrollPane = ScrollPaneFactory.createScrollPane(content, true);
        scrollPane.setOpaque(false);
        scrollPane.getViewport().setOpaque(false);
        scrollPane.getHorizontalScrollBar().setOpaque(false);
        scrollPane.getVerticalScrollBar().setOpaque(false);

        return scrollPane;
    }

    static void decorateTransparent(@NotNull JComponent component) {
        ClientProperty.put(component, IdeBackgroundUtil.NO_BACKGROUND, true);

        component.setOpaque(false);
        if (component instanceof AbstractButton) {
            ((AbstractButton) component).setContentAreaFilled(false);
        }
        if (component instanceof JTextField) {
            ((JTextField) component).setBackground(transparentColor());
        }
        if (component instanceof JList) {
            ClientProperty.put((JList<?>) component, RenderingUtil.CUSTOM_SELECTION_BACKGROUND, (Supplier<Color>) ComponentFactory::transparentColor);
        }
    }

    @NotNull
    private static Color transparentColor() {
        return new Color(0, 0, 0, 0);
    }

    @NotNull
    static JButton createButton(@NlsContexts.Button @NotNull String text, @NotNull ActionHandler2 actionHandler) {
        var button = new TextButton(TextWithMnemonic.parse(text).getText(), actionHandler);
        button.setMnemonic(TextWithMnemonic.parse(text).getMnemonicCode());
        return button;
    }

    @NotNull
    static JButton createAsyncButton(
            @NlsContexts.Button @NotNull String text,
            @NlsContexts.Button @Nullable String progressText,
            @NotNull ActionHandler2 actionHandler,
            @NotNull Supplier<@Nullable CompletionStage<?>> completions
    ) {
        return new AsyncButton(
                TextWithMnemonic.parse(text).getText(),
                TextWithMnemonic.parse(text).getMnemonicCode(),
                progressText,
                actionHandler,
                completions
        );
    }

    @NotNull
    static JComponent createRowLayout(@NotNull long hash, @Nullable JComponent... components) {
        try {
            var panel = createPanel();
            var groupLayout = new GroupLayout(panel);
            panel.setLayout(groupLayout);

            var horizontalGroup = groupLayout.createSequentialGroup();
            var verticalGroup = groupLayout.createParallelGroup(GroupLayout.Alignment.BASELINE);
            groupLayout.setHorizontalGroup(horizontalGroup);
            groupLayout.setVerticalGroup(verticalGroup);

            Iterator iterator = new ComponentSequence(hash ^ 0x6d4e9f91ba7dL, components).iterator();
            while (true) {
                Object[] conditionArguments = ReflectionHelper.arguments();
                Method conditionMethod = ReflectionHelper.resolveMethod(-2049144730407237337L, hash);
                boolean hasMore;
                try {
                    hasMore = (Boolean) conditionMethod.invoke(iterator, conditionArguments);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                if (!hasMore) {
                    break;
                }
                Object[] elementArguments = ReflectionHelper.arguments();
                Method elementMethod = ReflectionHelper.resolveMethod(-2049232666791696586L, hash);
                Object element;
                try {
                    element = elementMethod.invoke(iterator, elementArguments);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                RowItem item = (RowItem) element;
                Component component = item.component;
                Component leading = item.leading;
                if (leading != null) {
                    horizontalGroup.addComponent(leading);
                    verticalGroup.addComponent(leading);
                }
                horizontalGroup.addComponent(component);
                verticalGroup.addComponent(component);
            }
            horizontalGroup.addGap(0, 0, Short.MAX_VALUE);
            return panel;
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    static void bindButtonText(@NotNull int keyHigh, @NotNull ProfileStep step, int keyMid, @NotNull JButton button, short keyLow) {
        long hash = ((long) keyHigh << 32 | (long) keyMid << 48 >>> 32 | (long) keyLow << 48 >>> 48) ^ 0x39e7fd955f83L;
        step.bind(ProfileStep.TEXT, hash, (Consumer<Integer>) value -> {
            long lambdaKey = 20484316834463L;
            if (value == null) {
                button.setText(MessageFormatter.message(decodeString(-1617797010 - 465, -1617797010 - 13576, (int) lambdaKey)));
            } else {
                button.setText(MessageFormatter.message(decodeString(-1617797010 - 464, -1617797010 - 1026, (int) lambdaKey), value));
            }
        });
    }

    @NotNull
    static JButton createActionButton(@NotNull ActionCallback action, @Nls String title, @NotNull ActionHandler2 handler) {
        JButton jButton = createButton(title, handler);
        jButton.addActionListener(e -> action.execute(0x551ecf34603eL ^ 0x69396c12806bL));
        return jButton;
    }

    @NotNull
    static JCheckBox createCheckBox(@NlsContexts.Checkbox @NotNull String text) {
        JCheckBox checkBox = new JCheckBox(text);
        decorateTransparent(checkBox);
        return checkBox;
    }

    @NotNull
    static JRadioButton createRadioButton(@NlsContexts.RadioButton @NotNull String text) {
        JRadioButton radioButton = new JRadioButton(TextWithMnemonic.parse(text).getText());
        radioButton.setMnemonic(TextWithMnemonic.parse(text).getMnemonicCode());
        radioButton.setBorder(null);
        decorateTransparent(radioButton);
        return radioButton;
    }

    @NotNull
    public static ActionMenu createSettingsMenu(@NotNull long nonce, @NotNull MethodArgument callback) {
        var group = new DefaultActionGroup(
          MessageFormatter.message(decodeString(-2086503330 + -(char) -2972, 2086503330 + (char) -20105, (int) nonce)),
          null,
          AllIcons.General.GearPlain
        );

        group.setPopup(true);
        group.getTemplatePresentation().putClientProperty(ActionUtil.HIDE_DROPDOWN_ICON, true);

        group.add(new ThemeSwitchAction(nonce ^ 0x1221ca04a1ebL, callback));
        callback.bind(MethodArgument.LANGUAGE_ACTION,
                () -> () -> LanguageAndRegionUi.showLanguageAndRegionDialog(
                        (JComponent) callback.get(nullableComponentHolder, 0x29b61ae31071L ^ 0x1f6438aaef3dL)),
                nonce ^ 0x491c4ab1fa17L);
        group.add(new ResetAction(callback, nonce ^ 0x54959f788d23L));
        group.add(ActionManager.getInstance().getAction(
                decodeString(-2086503330 + -(char) -2973, -2086503330 + -(char) -1351, (int) nonce)));

        var link = (Runnable) callback.get(MethodArgument.VALUE, nonce ^ 0x13f45e178cbdL);
        if (link != null) {
            group.add(new ExternalAction(MessageFormatter.message(
                    decodeString(-2086503330 + -(char) -2970, -2086503330 + -(char) -25244, (int) nonce)), link));
        }

        var menu = new ActionMenu(nonce ^ 0x61eb2b270f04L, group);
        callback.bind(nullableComponentHolder, () -> menu, nonce ^ 0x491c4ab1fa17L);
        menu.setFocusable(true);

        return menu;
    }

    @NotNull
    static ActionLink createActionLink(@Nls @NotNull String text, @NotNull ActionListener callback) {
        return new ActionLink(text, callback);
    }

    @NotNull
    static JButton createLinkButton(@NotNull @Nls String text, @NotNull ActionCallback action) {
        return createActionLink(text, e -> action.perform(0x2715c3ec47a7L ^ 0x70c395e854f8L));
    }

    @NotNull
    static JButton createHelpLink(long hash) {
        var link = createActionLink(MessageFormatter.message(decodeString(1256174880 + 13667, 1256174880 - 10545, (int) hash)), e -> {
            long lambdaKey = 135743530888979L;
            var helpTarget = (HelpTarget) findParentOfType(e, lambdaKey ^ 0x46391a164103L, HelpTarget.class);
            if (helpTarget != null) {
                helpTarget.open(lambdaKey ^ 0x4a0f52e192d7L);
            }
        });

        link.setExternalLinkIcon();
        return link;
    }


    @NotNull
    static JButton createDocsLink(long hash) {
        var link = createActionLink(MessageFormatter.message(decodeString(1654365540 + (char) -4768, 1654496610 - (char) -12392, (int) hash)), e -> {
            long lambdaKey = 29549665190741L;
            var parent = (LicenseServerPanel) findParentOfType(e, lambdaKey ^ 0x27ac4baa2d45L, LicenseServerPanel.class);
            if (parent != null) {
                parent.dispatchUpdate(lambdaKey ^ 0x347d2bc970e8L);
            }
        });

        link.setExternalLinkIcon();
        return link;
    }

    private static @Nullable Object findParentOfType(@NotNull ActionEvent event, @NotNull long hash, @NotNull Class cls) {
        try {
            Object[] arguments = ReflectionHelper.arguments();
            Method method = ReflectionHelper.resolveMethod(3336502199636131376L, hash);
            Object source;
            try {
                source = method.invoke(event, arguments);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            if (!(source instanceof ActionLink)) {
                return null;
            }
            Component parent = ComponentUtil.findParentByCondition((ActionLink) source, component -> cls.isInstance(component));
            if (cls.isInstance(parent)) {
                return parent;
            }
            return null;
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    @NotNull
    static AuthCardPanel createPanelEntry(
            @NotNull ActionHandler2 actionHandler,
            @NotNull ActionCallback dispatcher,
            @NotNull JBPanel panel, @NotNull int keyHigh,
            @NotNull @Nullable JComponent component, @Nullable JComponent component2,
            int keyMid, @Nullable Consumer stepCallback,
            boolean loading, short keyLow
    ) {
        long hash = ((long) keyHigh << 32 | (long) keyMid << 48 >>> 32 | (long) keyLow << 48 >>> 48) ^ 0x24907ae96090L;

        AuthCardPanel entry = new AuthCardPanel<>(
                actionHandler,
                dispatcher,
                panel,
                component,
                component2,
                stepCallback,
                loading
        );
        entry.init(hash);
        return entry;
    }

    @NotNull
    static JComponent createHintRow(@NotNull long hash, @NotNull ActionCallback move) {
        JBBox box = JBBox.createHorizontalBox();
        JLabel jLabel = new JLabel(
                IdeBundle.message(decodeString(1292350200 + (char) -29197, 1292350200 + 20527, (int) hash), new Object[0]),
                AnimatedIcon.Default.INSTANCE,
                SwingConstants.LEADING
        );
        jLabel.setForeground(JBUI.CurrentTheme.LicenseDialog.getWaitingLabelColor());

        ActionLink link = createActionLink(
                IdeBundle.message(decodeString(1292350200 + (char) -29200, 1292350200 + 24671, (int) hash), new Object[0]),
                e -> move.trigger(0x7bf1c79ae52L ^ 0x803f25ad531L));

        box.add(jLabel);
        box.add(Box.createHorizontalStrut(16));
        box.add(link);
        return box;
    }

    static JEditorPane createHtmlPane(@NlsContexts.DetailedDescription int keyHigh, @NotNull int keyMid, @NlsContexts.DetailedDescription String html, short keyLow, @NotNull JBFont style) {
        long nonce = (long) keyHigh << 32 | (long) keyMid << 48 >>> 32 | (long) keyLow << 48 >>> 48;
        long colorKey = nonce ^ 0x70b1fe67fbe4L;

        JEditorPane pane = new SwingHelper.HtmlViewerBuilder().create();
        HtmlBuilder builder = new HtmlBuilder();
        builder.append(HtmlChunk.tag(
                decodeString(340126650 + (char) -12354, -340126650 + -(char) -24892, (int) nonce))
                .addRaw(UIUtil.getCssFontDeclaration(style, JBUI.CurrentTheme.LicenseDialog.getTermsAndConditionsForeground(), namedColor((int) (colorKey >>> 32), (int) (colorKey << 32 >>> 48), (short) (colorKey << 48 >>> 48)), null)
        ));
        builder.append(HtmlChunk.raw(html).wrapWith(HtmlChunk.body()));
        pane.setText(builder.wrapWith(HtmlChunk.html()).toString());

        return pane;
    }

    @NotNull
    private static JBColor namedColor(int keyHigh, int keyMid, short keyLow) {
        long l = (long) keyHigh << 32 | (long) keyMid << 48 >>> 32 | (long) keyLow << 48 >>> 48;

        return JBColor.namedColor(
                decodeString(-366864930 + -(char) -10933, -366864930 + -(char) -26943, (int) l),
                new JBColor(new Color(0x2470B3), DarculaColors.BLUE)
        );
    }

    static @NotNull
    TextIcon createTextIcon(@NotNull String key) {
        TextIcon icon = new TextIcon(key, new Color(0xD4FAD7), new Color(0x455C44), 0);
        icon.setFont(JBFont.medium());
        icon.setRound(16);
        icon.setInsets(JBUI.insets(4, 6, 3, 6));
        return icon;
    }

    private static <T extends Throwable> RuntimeException rethrow(Throwable throwable) throws T {
        throw (T) throwable;
    }

    private static final String[] decodedStrings;
    private static final String[] decodedStringCache;

    // Decodes one entry of the packed string table on first use and caches it.
    private static String decodeString(int index, int methodId, int key) {
        int cacheKey = (index ^ key ^ 0xfffff40b) & 0xffff;

        if (decodedStringCache[cacheKey] == null) {
            char[] encodedChars = decodedStrings[cacheKey].toCharArray();
            int baseOffset;
            switch (encodedChars[0] & 255) {
                case 0: baseOffset = 149; break;
                case 1: baseOffset = 198; break;
                case 2: baseOffset = 66; break;
                case 3: baseOffset = 99; break;
                case 4: baseOffset = 24; break;
                case 5: baseOffset = 80; break;
                case 6: baseOffset = 145; break;
                case 7: baseOffset = 37; break;
                case 8: baseOffset = 163; break;
                case 9: baseOffset = 133; break;
                case 10: baseOffset = 92; break;
                case 11: baseOffset = 176; break;
                case 12: baseOffset = 246; break;
                case 13: baseOffset = 55; break;
                case 14: baseOffset = 87; break;
                case 15: baseOffset = 85; break;
                case 16: baseOffset = 27; break;
                case 17: baseOffset = 217; break;
                case 18: baseOffset = 115; break;
                case 19: baseOffset = 230; break;
                case 20: baseOffset = 128; break;
                case 21: baseOffset = 45; break;
                case 22: baseOffset = 247; break;
                case 23: baseOffset = 11; break;
                case 24: baseOffset = 120; break;
                case 25: baseOffset = 65; break;
                case 26: baseOffset = 194; break;
                case 27: baseOffset = 211; break;
                case 28: baseOffset = 164; break;
                case 29: baseOffset = 143; break;
                case 30: baseOffset = 141; break;
                case 31: baseOffset = 216; break;
                case 32: baseOffset = 160; break;
                case 33: baseOffset = 191; break;
                case 34: baseOffset = 61; break;
                case 35: baseOffset = 15; break;
                case 36: baseOffset = 29; break;
                case 37: baseOffset = 170; break;
                case 38: baseOffset = 104; break;
                case 39: baseOffset = 242; break;
                case 40: baseOffset = 46; break;
                case 41: baseOffset = 167; break;
                case 42: baseOffset = 94; break;
                case 43: baseOffset = 131; break;
                case 44: baseOffset = 238; break;
                case 45: baseOffset = 228; break;
                case 46: baseOffset = 57; break;
                case 47: baseOffset = 68; break;
                case 48: baseOffset = 49; break;
                case 49: baseOffset = 203; break;
                case 50: baseOffset = 2; break;
                case 51: baseOffset = 192; break;
                case 52: baseOffset = 113; break;
                case 53: baseOffset = 10; break;
                case 54: baseOffset = 129; break;
                case 55: baseOffset = 117; break;
                case 56: baseOffset = 173; break;
                case 57: baseOffset = 137; break;
                case 58: baseOffset = 23; break;
                case 59: baseOffset = 67; break;
                case 60: baseOffset = 96; break;
                case 61: baseOffset = 168; break;
                case 62: baseOffset = 197; break;
                case 63: baseOffset = 157; break;
                case 64: baseOffset = 243; break;
                case 65: baseOffset = 224; break;
                case 66: baseOffset = 14; break;
                case 67: baseOffset = 136; break;
                case 68: baseOffset = 106; break;
                case 69: baseOffset = 70; break;
                case 70: baseOffset = 39; break;
                case 71: baseOffset = 207; break;
                case 72: baseOffset = 187; break;
                case 73: baseOffset = 38; break;
                case 74: baseOffset = 132; break;
                case 75: baseOffset = 223; break;
                case 76: baseOffset = 227; break;
                case 77: baseOffset = 185; break;
                case 78: baseOffset = 138; break;
                case 79: baseOffset = 140; break;
                case 80: baseOffset = 54; break;
                case 81: baseOffset = 251; break;
                case 82: baseOffset = 144; break;
                case 83: baseOffset = 43; break;
                case 84: baseOffset = 220; break;
                case 85: baseOffset = 89; break;
                case 86: baseOffset = 32; break;
                case 87: baseOffset = 73; break;
                case 88: baseOffset = 112; break;
                case 89: baseOffset = 78; break;
                case 90: baseOffset = 59; break;
                case 91: baseOffset = 147; break;
                case 92: baseOffset = 210; break;
                case 93: baseOffset = 40; break;
                case 94: baseOffset = 156; break;
                case 95: baseOffset = 205; break;
                case 96: baseOffset = 100; break;
                case 97: baseOffset = 6; break;
                case 98: baseOffset = 88; break;
                case 99: baseOffset = 219; break;
                case 100: baseOffset = 204; break;
                case 101: baseOffset = 182; break;
                case 102: baseOffset = 119; break;
                case 103: baseOffset = 1; break;
                case 104: baseOffset = 102; break;
                case 105: baseOffset = 232; break;
                case 106: baseOffset = 255; break;
                case 107: baseOffset = 199; break;
                case 108: baseOffset = 235; break;
                case 109: baseOffset = 183; break;
                case 110: baseOffset = 42; break;
                case 111: baseOffset = 60; break;
                case 112: baseOffset = 193; break;
                case 113: baseOffset = 30; break;
                case 114: baseOffset = 116; break;
                case 115: baseOffset = 76; break;
                case 116: baseOffset = 218; break;
                case 117: baseOffset = 169; break;
                case 118: baseOffset = 12; break;
                case 119: baseOffset = 82; break;
                case 120: baseOffset = 253; break;
                case 121: baseOffset = 181; break;
                case 122: baseOffset = 180; break;
                case 123: baseOffset = 177; break;
                case 124: baseOffset = 241; break;
                case 125: baseOffset = 127; break;
                case 126: baseOffset = 152; break;
                case 127: baseOffset = 7; break;
                case 128: baseOffset = 72; break;
                case 129: baseOffset = 81; break;
                case 130: baseOffset = 56; break;
                case 131: baseOffset = 206; break;
                case 132: baseOffset = 240; break;
                case 133: baseOffset = 44; break;
                case 134: baseOffset = 26; break;
                case 135: baseOffset = 4; break;
                case 136: baseOffset = 158; break;
                case 137: baseOffset = 142; break;
                case 138: baseOffset = 9; break;
                case 139: baseOffset = 97; break;
                case 140: baseOffset = 77; break;
                case 141: baseOffset = 174; break;
                case 142: baseOffset = 71; break;
                case 143: baseOffset = 48; break;
                case 144: baseOffset = 213; break;
                case 145: baseOffset = 237; break;
                case 146: baseOffset = 35; break;
                case 147: baseOffset = 146; break;
                case 148: baseOffset = 84; break;
                case 149: baseOffset = 34; break;
                case 150: baseOffset = 212; break;
                case 151: baseOffset = 86; break;
                case 152: baseOffset = 222; break;
                case 153: baseOffset = 186; break;
                case 154: baseOffset = 52; break;
                case 155: baseOffset = 229; break;
                case 156: baseOffset = 95; break;
                case 157: baseOffset = 231; break;
                case 158: baseOffset = 188; break;
                case 159: baseOffset = 28; break;
                case 160: baseOffset = 248; break;
                case 161: baseOffset = 93; break;
                case 162: baseOffset = 125; break;
                case 163: baseOffset = 244; break;
                case 164: baseOffset = 154; break;
                case 165: baseOffset = 166; break;
                case 166: baseOffset = 195; break;
                case 167: baseOffset = 161; break;
                case 168: baseOffset = 0; break;
                case 169: baseOffset = 16; break;
                case 170: baseOffset = 3; break;
                case 171: baseOffset = 179; break;
                case 172: baseOffset = 114; break;
                case 173: baseOffset = 41; break;
                case 174: baseOffset = 139; break;
                case 175: baseOffset = 200; break;
                case 176: baseOffset = 91; break;
                case 177: baseOffset = 189; break;
                case 178: baseOffset = 190; break;
                case 179: baseOffset = 36; break;
                case 180: baseOffset = 107; break;
                case 181: baseOffset = 151; break;
                case 182: baseOffset = 159; break;
                case 183: baseOffset = 221; break;
                case 184: baseOffset = 254; break;
                case 185: baseOffset = 165; break;
                case 186: baseOffset = 172; break;
                case 187: baseOffset = 233; break;
                case 188: baseOffset = 126; break;
                case 189: baseOffset = 17; break;
                case 190: baseOffset = 215; break;
                case 191: baseOffset = 201; break;
                case 192: baseOffset = 18; break;
                case 193: baseOffset = 123; break;
                case 194: baseOffset = 214; break;
                case 195: baseOffset = 249; break;
                case 196: baseOffset = 236; break;
                case 197: baseOffset = 51; break;
                case 198: baseOffset = 226; break;
                case 199: baseOffset = 75; break;
                case 200: baseOffset = 20; break;
                case 201: baseOffset = 8; break;
                case 202: baseOffset = 178; break;
                case 203: baseOffset = 124; break;
                case 204: baseOffset = 175; break;
                case 205: baseOffset = 121; break;
                case 206: baseOffset = 58; break;
                case 207: baseOffset = 118; break;
                case 208: baseOffset = 252; break;
                case 209: baseOffset = 155; break;
                case 210: baseOffset = 135; break;
                case 211: baseOffset = 225; break;
                case 212: baseOffset = 83; break;
                case 213: baseOffset = 19; break;
                case 214: baseOffset = 79; break;
                case 215: baseOffset = 234; break;
                case 216: baseOffset = 250; break;
                case 217: baseOffset = 105; break;
                case 218: baseOffset = 162; break;
                case 219: baseOffset = 130; break;
                case 220: baseOffset = 5; break;
                case 221: baseOffset = 122; break;
                case 222: baseOffset = 21; break;
                case 223: baseOffset = 62; break;
                case 224: baseOffset = 153; break;
                case 225: baseOffset = 98; break;
                case 226: baseOffset = 47; break;
                case 227: baseOffset = 150; break;
                case 228: baseOffset = 148; break;
                case 229: baseOffset = 184; break;
                case 230: baseOffset = 108; break;
                case 231: baseOffset = 103; break;
                case 232: baseOffset = 171; break;
                case 233: baseOffset = 50; break;
                case 234: baseOffset = 74; break;
                case 235: baseOffset = 22; break;
                case 236: baseOffset = 239; break;
                case 237: baseOffset = 31; break;
                case 238: baseOffset = 109; break;
                case 239: baseOffset = 245; break;
                case 240: baseOffset = 25; break;
                case 241: baseOffset = 202; break;
                case 242: baseOffset = 209; break;
                case 243: baseOffset = 53; break;
                case 244: baseOffset = 111; break;
                case 245: baseOffset = 64; break;
                case 246: baseOffset = 63; break;
                case 247: baseOffset = 90; break;
                case 248: baseOffset = 196; break;
                case 249: baseOffset = 33; break;
                case 250: baseOffset = 134; break;
                case 251: baseOffset = 13; break;
                case 252: baseOffset = 101; break;
                case 253: baseOffset = 208; break;
                case 254: baseOffset = 110; break;
                default: baseOffset = 69; break;
            }

            int baseOffsetFinal = baseOffset;
            int combined = methodId ^ key;
            int firstByteKey = (combined & 0xff) - baseOffsetFinal;
            if (firstByteKey < 0) {
                firstByteKey += 256;
            }

            int secondByteKey = (combined & 0xffff) >>> 8;
            int adjustedSecondByteKey = secondByteKey - baseOffsetFinal;
            if (adjustedSecondByteKey < 0) {
                adjustedSecondByteKey += 256;
            }

            for (int i = 0; i < encodedChars.length; i++) {
                if (i % 2 == 0) {
                    encodedChars[i] = (char) (encodedChars[i] ^ firstByteKey);
                    firstByteKey = ((firstByteKey >>> 3 | firstByteKey << 5) ^ encodedChars[i]) & 0xff;
                } else {
                    encodedChars[i] = (char) (encodedChars[i] ^ adjustedSecondByteKey);
                    adjustedSecondByteKey = ((adjustedSecondByteKey >>> 3 | adjustedSecondByteKey << 5) ^ encodedChars[i]) & 0xff;
                }
            }
            decodedStringCache[cacheKey] = new String(encodedChars).intern();
        }

        return decodedStringCache[cacheKey];
    }

    static {
        long key = 54435342178609L;
        String[] strings = new String[67];
        int count = 0;
        String packed = "";
        int packedLength = packed.length();
        char chunkLength = '\u0012';
        int offset = -1;
        int mask = 62;
        boolean lastBlock = false;

        // The packed table consists of two blocks of length-prefixed chunks, each with its own mask.
        while (true) {
            offset++;
            char[] chars = packed.substring(offset, offset + chunkLength).toCharArray();
            int position = 0;
            do {
                int salt;
                switch (position % 7) {
                    case 0:
                        salt = 81;
                        break;
                    case 1:
                        salt = 58;
                        break;
                    case 2:
                        salt = 71;
                        break;
                    case 3:
                        salt = 55;
                        break;
                    case 4:
                        salt = 21;
                        break;
                    case 5:
                        salt = 30;
                        break;
                    default:
                        salt = 71;
                        break;
                }
                chars[position] = (char) (chars[position] ^ (mask ^ salt));
                position++;
            } while (position < chars.length);
            strings[count++] = new String(chars).intern();

            offset += chunkLength;
            if (offset < packedLength) {
                chunkLength = packed.charAt(offset);
                continue;
            }
            if (lastBlock) {
                break;
            }
            packed = "";
            packedLength = packed.length();
            chunkLength = '\u000b';
            offset = -1;
            mask = 64;
            lastBlock = true;
        }

        decodedStrings = strings;
        decodedStringCache = new String[67];
        nullableComponentHolder = Holder.of(decodeString(-926664900 - 2571, -926664900 - -15157, (int) key));
    }
}
