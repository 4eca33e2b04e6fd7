/*
 * Builds the panel where a user types a code for an account step, and keeps its buttons, text
 * field and loading overlay matched to that step's state. The constructor lays out the controls,
 * then registers two observers on the step: one copies the step's code into the field and
 * re-validates it, the other turns a pair of status values into readiness flags. Codes reach the
 * model through submitCode, and the send button starts an asynchronous submit through sendRequest.
 * The submitting and updatingText flags stop those two directions from feeding back into each
 * other, while updateLoading and updateButtons derive each control's enabled state from the shared
 * flags.
 */
package com.dalvarel.ui;

import com.dalvarel.core.plugin.MessageFormatter;
import com.jetbrains.codeWithMe.model.ReflectionHelper;
import com.dalvarel.core.plugin.dialog.CodeValidator;
import com.Q.I.Q.dialog.WizardMode;
import com.Q.I.Q.Q.subscriptions.AccountStep;
import com.Q.I.Q.Q.subscriptions.LicenseEvent;
import com.dalvarel.core.plugin.dialog.model.LicenseRequest;
import com.Q.I.Q.Q.subscriptions.LicenseStatus;
import com.intellij.openapi.Disposable;
import com.intellij.openapi.ui.LoadingDecorator;
import com.intellij.openapi.util.Pair;
import com.intellij.ui.components.JBPanel;
import com.intellij.ui.components.JBTextField;
import com.intellij.util.ui.JBUI;

import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.concurrent.CompletionStage;
import java.util.function.BiConsumer;
import java.util.function.Consumer;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JSeparator;
import javax.swing.SwingConstants;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * The inherited model field is what submitCode, pushState and sendRequest talk to; the type
 * argument ties this panel to an AccountStep.
 */
class CodeInputPanel extends Guard<AccountStep> {
    @NotNull
    private final CodeValidator validator = new CodeValidator();
    @NotNull
    private final JButton primaryButton;
    @Nullable
    private final JButton optionalButton;
    @NotNull
    private final JButton cancelButton;
    @NotNull
    private final JButton sendButton;
    @NotNull
    final JBTextField codeField;
    @NotNull
    private final JButton linkButton;
    @NotNull
    private final LoadingDecorator loadingDecorator;
    /**
     * True only while submitCode is dispatching; setFieldText returns early in that window, so a
     * model echo caused by the dispatch does not rewrite the field the user is editing.
     */
    private boolean submitting;
    /**
     * True only while setFieldText writes the field; submitCode returns early in that window, so
     * programmatic text is not sent back to the model.
     */
    private boolean updatingText;
    /**
     * Together with secondaryReady and busy, this decides loading: if any of the three is true,
     * updateLoading shows the overlay.
     */
    private boolean primaryReady;
    private boolean secondaryReady;
    /**
     * Set at the start of sendRequest and cleared by the completion callback attached to the
     * submit stage.
     */
    private boolean busy;
    /**
     * Last loading state applied, so updateLoading touches the decorator and buttons only when the
     * computed state actually changes.
     */
    private boolean loading;

    /**
     * Result of validating the latest code from the step; the primary and send buttons can be
     * enabled only while it is true.
     */
    private boolean inputValid;

    CodeInputPanel(@NotNull WizardMode mode, long key, @NotNull AccountStep step, @NotNull Disposable parentDisposable) {
        super(step);

        // Keys derived from the caller's key and handed on to the calls below
        long primaryKey = key ^ 0x5a9eaa7c21ecL;
        int primaryKeyHigh = (int) (primaryKey >>> 48);
        int primaryKeyMiddle = (int) (primaryKey << 16 >>> 48);
        int primaryKeyLow = (int) (primaryKey << 32 >>> 32);
        long optionalKey = key ^ 0x108a5075fdffL;
        int optionalKeyHigh = (int) (optionalKey >>> 48);
        int optionalKeyMiddle = (int) (optionalKey << 16 >>> 48);
        int optionalKeyLow = (int) (optionalKey << 32 >>> 32);
        long linkKey = key ^ 0x25619b44225cL;
        long rowKey = key ^ 0x4c4cc58f7b4aL;
        long codeObserverKey = key ^ 0x2c7b0954a245L;
        int codeObserverKeyHigh = (int) (codeObserverKey >>> 48);
        int codeObserverKeyMiddle = (int) (codeObserverKey << 16 >>> 48);
        int codeObserverKeyLow = (int) (codeObserverKey << 32 >>> 32);
        long statusObserverKey = key ^ 0x206e2b15556L;

        JBPanel contentPanel = SwingFactory.createPanel(new GridBagLayout());
        // A 1x1 grid makes the decorator's component fill the whole panel; the real controls sit
        // in contentPanel inside it.
        setLayout(new GridLayout(1, 1));
        // The 300 is the decorator's start delay in milliseconds before its overlay appears.
        loadingDecorator = new LoadingDecorator(contentPanel, parentDisposable, 300);
        // Each visible string is fetched with decode and passed through MessageFormatter.format;
        // decode caches by table slot, so each entry is decrypted at most once.
        loadingDecorator.setLoadingText(MessageFormatter.format(decode(-186643680 - 27816, 186643680 + (char) -31164, (int) key)));
        add(loadingDecorator.getComponent());

        // Both axis groups are installed now and filled further down; GroupLayout needs a
        // horizontal and a vertical placement for every component it lays out.
        GroupLayout layout = new GroupLayout(contentPanel);
        contentPanel.setLayout(layout);
        GroupLayout.SequentialGroup horizontal = layout.createSequentialGroup();
        GroupLayout.SequentialGroup vertical = layout.createSequentialGroup();
        layout.setHorizontalGroup(horizontal);
        layout.setVerticalGroup(vertical);

        JLabel codeLabel = new JLabel(MessageFormatter.format(decode(-186643680 - 27815, 186643680 + 20814, (int) key)));
        codeField = new JBTextField(30);
        SwingFactory.makeTransparent(codeField);
        // Placeholder text shown while the field is empty.
        codeField.getEmptyText().setText(MessageFormatter.format(decode(-186643680 - 27814, -186643680 - 14168, (int) key)));
        codeLabel.setLabelFor(codeField);
        String primaryText = MessageFormatter.format(decode(-186643680 - 27813, -186643680 - 24546, (int) key));
        // Passes the step to a reflectively resolved static method
        try {
            // The step is packed as the argument array and a static method is looked up by a
            // numeric id; an exception thrown inside the target is unwrapped from
            // InvocationTargetException so the original throwable propagates, and sneakyThrow
            // rethrows it without a checked declaration.
            Object[] args = ReflectionHelper.toArgs(step);
            Method method = ReflectionHelper.findMethod(1119162328807279579L, key);
            try {
                method.invoke(null, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
        // The account name is passed as a method reference, so it is read only when the reference
        // is invoked, not at construction.
        primaryButton = createPrimaryButton((char) primaryKeyHigh, (short) primaryKeyMiddle, primaryKeyLow, primaryText, step::accountName);
        // Starts disabled; updateButtons enables it only when inputValid is true and nothing is
        // loading.
        primaryButton.setEnabled(false);
        // This button is nullable, which is why updateButtons checks it before enabling it.
        optionalButton = createOptionalButton((char) optionalKeyHigh, (short) optionalKeyMiddle, optionalKeyLow);
        cancelButton = createButton(MessageFormatter.format(decode(-186643680 - 27812, -186643680 - 19902, (int) key)));
        sendButton = createButton(MessageFormatter.format(decode(-186643680 - 27811, -186643680 - 19434, (int) key)));
        // Disabled until updateButtons sees a valid code and no loading.
        sendButton.setEnabled(false);
        linkButton = SwingFactory.createHelpLink(linkKey);

        // Both rows are built with the same row key; the first holds the primary and optional
        // buttons, the second the send, cancel and help-link buttons.
        JComponent buttonRow = SwingFactory.createRow(rowKey, primaryButton, optionalButton);
        JSeparator separator = new JSeparator(JSeparator.HORIZONTAL);
        separator.setForeground(JBUI.CurrentTheme.LicenseDialog.LicenseServer.getSeparatorColor());
        JComponent actionRow = SwingFactory.createRow(rowKey, sendButton, cancelButton, linkButton);

        // Horizontally the label comes first, then a 4-pixel scaled gap, then one left-aligned
        // column holding the field, the button row, the separator and the action row.
        horizontal.addComponent(codeLabel)
            .addGap(JBUI.scale(4))
            .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(codeField)
                .addComponent(buttonRow)
                .addComponent(separator)
                .addComponent(actionRow));

        // Vertically the label and field share a baseline, then the button row, separator and
        // action row follow with 8-pixel scaled gaps; each component is capped at its preferred
        // height.
        vertical.addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(codeLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent(codeField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
            .addGap(JBUI.scale(8))
            .addComponent(buttonRow, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
            .addGap(JBUI.scale(8))
            .addComponent(separator, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
            .addGap(JBUI.scale(8))
            .addComponent(actionRow, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE);

        // Forces the two rows and the separator to one common width, so the separator spans
        // exactly as far as the widest row.
        layout.linkSize(SwingConstants.HORIZONTAL, buttonRow, separator, actionRow);

        configureCodeField(codeField);
        // Sentinel is given this panel; codeField and submitCode are package-private, which lets
        // classes in this package reach them.
        codeField.getDocument().addDocumentListener(new Sentinel(this));

        // Cancel goes straight to the step, with no check of loading or input state here.
        cancelButton.addActionListener(e -> step.cancel(0xcd0c519c37eL ^ 0x585ee7310631L));
        // Send starts the asynchronous submit; its enabled state is managed by updateButtons.
        sendButton.addActionListener(e -> sendRequest(0x16394304f7d4L ^ 0x4e718cd425d0L));

        // A null status or a null code becomes the empty string, which is validated like any other
        // value. Buttons are refreshed before the text is written, and the write itself is skipped
        // by setFieldText while a submit is in progress.
        step.observe((char) codeObserverKeyHigh, (short) codeObserverKeyMiddle, AccountStep.CODE, (Consumer<LicenseStatus>) status -> {
            String code = "";
            if (status != null) {
                String value = (String) status.code();
                if (value != null) {
                    code = value;
                }
            }
            inputValid = validator.validate(code);
            updateButtons();
            setFieldText(code);
        }, codeObserverKeyLow);

        // The pair's first and second statuses each count as ready only when non-null and valid;
        // for example a null first and a valid second set primaryReady false and secondaryReady
        // true, which puts the panel into loading.
        step.observe(statusObserverKey, LicenseEvent.STATUS_CHANGED, AccountStep.CODE, (Consumer<Pair<LicenseStatus, LicenseStatus>>) (Pair<LicenseStatus, LicenseStatus> p) -> {
            LicenseStatus active = p.first;
            primaryReady = active != null && active.isValid();
            LicenseStatus compare = p.second;
            secondaryReady = compare != null && compare.isValid();
            updateLoading();
        });
    }

    /**
     * Marks the panel busy, starts the model's asynchronous submit, and attaches a callback that
     * clears busy again; the submit key is derived from the key passed in.
     */
    private void sendRequest(long key) {
        try {
            long submitKey = key ^ 0x1665c62fb69eL;
            busy = true;
            updateLoading();
            CompletionStage stage = model.submitAsync(submitKey);
            // Attaches the completion callback through a reflectively resolved method of the stage
            Object[] args = ReflectionHelper.toArgs((BiConsumer<Void, Throwable>) (v, throwable) -> {
                busy = false;
                updateLoading();
            });
            // The method that registers the callback on the stage is resolved by a numeric id and
            // invoked on the stage; failures are unwrapped and rethrown the same way as in the
            // constructor.
            Method method = ReflectionHelper.findMethod(-3280963918902984034L, key);
            try {
                method.invoke(stage, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * Example: with busy true and both ready flags false, shouldLoad is true; if loading is
     * already true the method returns at once, otherwise it records the change, refreshes the
     * buttons and starts the overlay.
     */
    private void updateLoading() {
        boolean shouldLoad = primaryReady || secondaryReady || busy;
        if (loading == shouldLoad) return;
        loading = shouldLoad;
        updateButtons();
        if (loading) loadingDecorator.startLoading(false);
        else loadingDecorator.stopLoading();
    }

    /**
     * Every control is disabled while loading; primary and send additionally need a valid code.
     */
    private void updateButtons() {
        primaryButton.setEnabled(inputValid && !loading);
        cancelButton.setEnabled(!loading);
        if (optionalButton != null) optionalButton.setEnabled(!loading);
        codeField.setEnabled(!loading);
        sendButton.setEnabled(inputValid && !loading);
        linkButton.setEnabled(!loading);
        // The help link is made visible on every refresh, whatever the other flags are.
        linkButton.setVisible(true);
    }

    @Override
    void onUpdate(long key) {
    }

    /**
     * Rebuilds the 64-bit key from three parts and forwards the code to the model. The middle part
     * is a short, so it is sign-extended first: 0x8000 becomes 0xFFFFFFFFFFFF8000, shifting left
     * 48 gives 0x8000000000000000, and the unsigned shift right 16 leaves 0x0000800000000000,
     * dropping the extension; the low part is masked the same way.
     */
    final void submitCode(@NotNull String code, char keyHigh, short keyMiddle, int keyLow) {
        long key = ((long) keyHigh << 48 | (long) keyMiddle << 48 >>> 16 | (long) keyLow << 32 >>> 32) ^ 0x72419d1fe7b2L;
        // Ignored while a dispatch is already running or while setFieldText is writing the field,
        // which breaks the loop between model updates and text updates.
        if (submitting) return;
        if (updatingText) return;
        submitting = true;
        // The finally resets submitting even if dispatch throws, so later edits are not blocked
        // forever.
        try {
            model.dispatch(key, AccountStep.CODE, LicenseRequest.of(code));
        } finally {
            submitting = false;
        }
    }

    void pushState(long key) {
        // Forwards a flush to the model with a key derived from the one given.
        model.flush(key ^ 0x71777327f896L);
    }

    /**
     * Writes the field without echoing back to the model; skipped when a write or a submit is
     * already in progress, and the finally clears the flag even if setText throws.
     */
    private void setFieldText(@NotNull String value) {
        if (updatingText) return;
        if (submitting) return;
        updatingText = true;
        try {
            codeField.setText(value);
        } finally {
            updatingText = false;
        }
    }

    // Decrypts the table entry selected by the arguments and caches the result
    private static String decode(int encIndex, int op, int mode) {
        // Masking to 16 bits keeps the result non-negative; the slot then indexes both the encoded
        // and the decoded tables.
        int safeIndex = (encIndex ^ mode ^ 0xffff91ad) & 0xffff;
        // Only an empty cache slot is decrypted; later calls return the stored string directly.
        if (decodedStrings[safeIndex] == null) {
            char[] enc = encodedStrings[safeIndex].toCharArray();
            // The low byte of the first encoded character picks a shift from a fixed table; cases
            // cover 0 to 254 and the value 255 takes the default.
            int shift = switch (enc[0] & 0xff) {
                case 0 -> 4;
                case 1 -> 187;
                case 2 -> 87;
                case 3 -> 156;
                case 4 -> 49;
                case 5 -> 180;
                case 6 -> 106;
                case 7 -> 24;
                case 8 -> 214;
                case 9 -> 237;
                case 10 -> 203;
                case 11 -> 210;
                case 12 -> 14;
                case 13 -> 0;
                case 14 -> 75;
                case 15 -> 233;
                case 16 -> 67;
                case 17 -> 120;
                case 18 -> 179;
                case 19 -> 221;
                case 20 -> 121;
                case 21 -> 124;
                case 22 -> 112;
                case 23 -> 44;
                case 24 -> 208;
                case 25 -> 216;
                case 26 -> 101;
                case 27 -> 241;
                case 28 -> 37;
                case 29 -> 68;
                case 30 -> 103;
                case 31 -> 174;
                case 32 -> 40;
                case 33 -> 171;
                case 34 -> 62;
                case 35 -> 200;
                case 36 -> 131;
                case 37 -> 51;
                case 38 -> 122;
                case 39 -> 88;
                case 40 -> 192;
                case 41 -> 6;
                case 42 -> 94;
                case 43 -> 236;
                case 44 -> 140;
                case 45 -> 17;
                case 46 -> 149;
                case 47 -> 71;
                case 48 -> 30;
                case 49 -> 193;
                case 50 -> 59;
                case 51 -> 247;
                case 52 -> 21;
                case 53 -> 102;
                case 54 -> 132;
                case 55 -> 143;
                case 56 -> 239;
                case 57 -> 3;
                case 58 -> 26;
                case 59 -> 238;
                case 60 -> 50;
                case 61 -> 139;
                case 62 -> 39;
                case 63 -> 85;
                case 64 -> 183;
                case 65 -> 213;
                case 66 -> 15;
                case 67 -> 175;
                case 68 -> 186;
                case 69 -> 176;
                case 70 -> 184;
                case 71 -> 47;
                case 72 -> 29;
                case 73 -> 240;
                case 74 -> 229;
                case 75 -> 36;
                case 76 -> 188;
                case 77 -> 84;
                case 78 -> 96;
                case 79 -> 109;
                case 80 -> 134;
                case 81 -> 115;
                case 82 -> 168;
                case 83 -> 72;
                case 84 -> 111;
                case 85 -> 46;
                case 86 -> 41;
                case 87 -> 173;
                case 88 -> 34;
                case 89 -> 202;
                case 90 -> 147;
                case 91 -> 98;
                case 92 -> 163;
                case 93 -> 220;
                case 94 -> 81;
                case 95 -> 207;
                case 96 -> 104;
                case 97 -> 218;
                case 98 -> 97;
                case 99 -> 125;
                case 100 -> 252;
                case 101 -> 164;
                case 102 -> 169;
                case 103 -> 18;
                case 104 -> 234;
                case 105 -> 43;
                case 106 -> 191;
                case 107 -> 113;
                case 108 -> 27;
                case 109 -> 118;
                case 110 -> 224;
                case 111 -> 38;
                case 112 -> 61;
                case 113 -> 172;
                case 114 -> 225;
                case 115 -> 166;
                case 116 -> 243;
                case 117 -> 69;
                case 118 -> 222;
                case 119 -> 196;
                case 120 -> 189;
                case 121 -> 232;
                case 122 -> 90;
                case 123 -> 254;
                case 124 -> 209;
                case 125 -> 82;
                case 126 -> 215;
                case 127 -> 217;
                case 128 -> 194;
                case 129 -> 2;
                case 130 -> 219;
                case 131 -> 137;
                case 132 -> 114;
                case 133 -> 1;
                case 134 -> 178;
                case 135 -> 119;
                case 136 -> 117;
                case 137 -> 108;
                case 138 -> 63;
                case 139 -> 33;
                case 140 -> 35;
                case 141 -> 5;
                case 142 -> 190;
                case 143 -> 250;
                case 144 -> 89;
                case 145 -> 165;
                case 146 -> 42;
                case 147 -> 242;
                case 148 -> 197;
                case 149 -> 136;
                case 150 -> 55;
                case 151 -> 170;
                case 152 -> 126;
                case 153 -> 28;
                case 154 -> 12;
                case 155 -> 130;
                case 156 -> 205;
                case 157 -> 58;
                case 158 -> 151;
                case 159 -> 244;
                case 160 -> 48;
                case 161 -> 235;
                case 162 -> 211;
                case 163 -> 73;
                case 164 -> 95;
                case 165 -> 182;
                case 166 -> 150;
                case 167 -> 123;
                case 168 -> 223;
                case 169 -> 57;
                case 170 -> 11;
                case 171 -> 64;
                case 172 -> 249;
                case 173 -> 10;
                case 174 -> 248;
                case 175 -> 66;
                case 176 -> 60;
                case 177 -> 52;
                case 178 -> 99;
                case 179 -> 32;
                case 180 -> 23;
                case 181 -> 74;
                case 182 -> 231;
                case 183 -> 53;
                case 184 -> 65;
                case 185 -> 16;
                case 186 -> 86;
                case 187 -> 20;
                case 188 -> 181;
                case 189 -> 91;
                case 190 -> 135;
                case 191 -> 8;
                case 192 -> 79;
                case 193 -> 129;
                case 194 -> 195;
                case 195 -> 9;
                case 196 -> 22;
                case 197 -> 246;
                case 198 -> 13;
                case 199 -> 212;
                case 200 -> 146;
                case 201 -> 160;
                case 202 -> 153;
                case 203 -> 185;
                case 204 -> 107;
                case 205 -> 162;
                case 206 -> 245;
                case 207 -> 199;
                case 208 -> 25;
                case 209 -> 227;
                case 210 -> 83;
                case 211 -> 110;
                case 212 -> 80;
                case 213 -> 92;
                case 214 -> 157;
                case 215 -> 54;
                case 216 -> 148;
                case 217 -> 93;
                case 218 -> 206;
                case 219 -> 154;
                case 220 -> 78;
                case 221 -> 127;
                case 222 -> 56;
                case 223 -> 152;
                case 224 -> 100;
                case 225 -> 159;
                case 226 -> 198;
                case 227 -> 167;
                case 228 -> 31;
                case 229 -> 145;
                case 230 -> 230;
                case 231 -> 141;
                case 232 -> 201;
                case 233 -> 70;
                case 234 -> 105;
                case 235 -> 128;
                case 236 -> 77;
                case 237 -> 76;
                case 238 -> 161;
                case 239 -> 226;
                case 240 -> 7;
                case 241 -> 144;
                case 242 -> 228;
                case 243 -> 116;
                case 244 -> 158;
                case 245 -> 155;
                case 246 -> 45;
                case 247 -> 253;
                case 248 -> 142;
                case 249 -> 177;
                case 250 -> 133;
                case 251 -> 204;
                case 252 -> 138;
                case 253 -> 255;
                case 254 -> 19;
                default -> 251;
            };
            // Two running keys come from the low and second-lowest bytes of op XOR mode, each
            // reduced by the shift and wrapped into 0 to 255; for example a byte of 10 with a
            // shift of 20 gives -10, then 246.
            int seed = op ^ mode;
            int evenKey = (seed & 0xff) - shift;
            if (evenKey < 0)
                evenKey += 256;
            int oddKey = ((seed & 0xffff) >>> 8) - shift;
            if (oddKey < 0)
                oddKey += 256;
            // Even and odd positions use separate keys. After each character is XORed, its key is
            // rotated right by 3 within 8 bits and mixed with the decrypted character, so
            // decryption must run in order from index 0; for example a key of 1 rotates to 32
            // before that mix.
            for (int i = 0; i < enc.length; i++) {
                if (i % 2 == 0) {
                    enc[i] = (char) (enc[i] ^ evenKey);
                    evenKey = ((evenKey >>> 3 | evenKey << 5) ^ enc[i]) & 0xff;
                } else {
                    enc[i] = (char) (enc[i] ^ oddKey);
                    oddKey = ((oddKey >>> 3 | oddKey << 5) ^ enc[i]) & 0xff;
                }
            }
            // The decrypted text is interned and cached in the same slot.
            decodedStrings[safeIndex] = new String(enc).intern();
        }
        return decodedStrings[safeIndex];
    }

    /**
     * Encrypted entries filled by the static block, read by decode.
     */
    private static final String[] encodedStrings;
    /**
     * Per-slot cache of decrypted entries; empty until decode fills a slot.
     */
    private static final String[] decodedStrings;

    // Builds the encrypted string table from two length-prefixed data strings
    static {
        // Each table entry is a chunk of the data string: the first chunk has 24 characters, and
        // each later chunk's length is the character that follows the previous chunk.
        String[] table = new String[16];
        int count = 0;
        String data = "";
        int dataLength = data.length();
        int chunkLength = 24;
        int position = -1;
        int key = 58;
        boolean secondPass = false;
        while (true) {
            // Steps past the length character, or from -1 to 0 on the first chunk of each pass.
            position++;
            char[] chars = data.substring(position, position + chunkLength).toCharArray();
            int index = 0;
            do {
                // The XOR mask cycles through seven values by character position and is combined
                // with the pass key.
                int mask = switch (index % 7) {
                    case 0 -> 23;
                    case 1 -> 88;
                    case 2 -> 36;
                    case 3 -> 116;
                    case 4 -> 36;
                    case 5 -> 12;
                    default -> 9;
                };
                chars[index] = (char) (chars[index] ^ (key ^ mask));
                index++;
            } while (index < chars.length);
            table[count++] = new String(chars).intern();
            // After moving past the chunk, the character at the new position holds the next
            // chunk's length; reaching the end finishes the pass.
            position += chunkLength;
            if (position < dataLength) {
                chunkLength = data.charAt(position);
                continue;
            }
            // The loop ends after the second pass's last chunk; the first pass instead resets the
            // cursor and switches key.
            if (secondPass)
                break;
            // The second pass starts like the first, with a 24-character first chunk and position
            // -1, but uses key 61 instead of 58.
            data = "";
            dataLength = data.length();
            chunkLength = 24;
            position = -1;
            key = 61;
            secondPass = true;
        }
        encodedStrings = table;
        // The cache is sized to match the encoded table.
        decodedStrings = new String[16];
    }

    /**
     * The unchecked cast to T is erased at runtime, so any throwable, checked or not, leaves
     * without a throws clause; the RuntimeException return type only lets callers write throw
     * sneakyThrow(t), and the method never returns normally.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
