/*
 * Builds a form with a label, an address text field, several buttons and two stacked components
 * around a separator, all inside a LoadingDecorator that can cover the form with a loading
 * overlay. The constructor XORs one long key with fixed constants to get many sub-keys, and passes
 * them to members and helpers looked up through ReflectionBridge. Where a method takes a char,
 * short and int, the key is split into those three parts. Listeners on the field, the buttons and
 * the marker set boolean fields and then call update methods on this panel. updateLoadingState and
 * updateButtonStates turn such flags into the overlay state and the enabled state of each control.
 * Texts come from a packed table that the static initializer unpacks once and decodeString decodes
 * on demand, caching each slot; null arguments end in failFormatted, and rethrow lets checked
 * exceptions escape undeclared.
 */
package com.intellij.ide.license.ui;

import com.intellij.ide.agreement.AgreementService;
import com.intellij.ide.dialogs.ConnectionModel;
import com.intellij.ide.dialogs.PanelContext;
import com.intellij.ide.errorreport.CardAction;
import com.intellij.ide.errorreport.ChildMarker;
import com.intellij.openapi.Disposable;
import com.intellij.openapi.ui.LoadingDecorator;
import com.intellij.openapi.util.Pair;
import com.intellij.ui.components.JBPanel;
import com.intellij.ui.components.JBTextField;
import com.intellij.util.ui.JBUI;
import com.intellij.util.ui.StatusText;
import com.jetbrains.codeWithMe.model.ReflectionBridge;

import java.awt.Component;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.function.BiConsumer;
import java.util.function.Consumer;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JSeparator;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Extends UiStrings typed by ChildMarker. The marker given to the constructor receives most of the
 * actions started here: start, connect, refresh and the registration of the selection and pair
 * consumers. The long key given to the constructor seeds every key the constructor derives.
 */
class ConnectionPanel extends UiStrings<ChildMarker> {
    @NotNull
    private final ConnectionModel model = new ConnectionModel();
    @NotNull
    private final JButton startButton;
    @Nullable
    private final JButton cancelButton;
    @NotNull
    private final JButton browseButton;
    @NotNull
    private final JButton connectButton;
    @NotNull
    private final JBTextField addressField;
    @NotNull
    private final JButton helpButton;
    @NotNull
    private final LoadingDecorator loadingDecorator;
    private boolean connecting;
    private boolean busy;
    private boolean checking;
    private boolean urlValid;
    private boolean locked;
    private boolean dirty;
    private boolean ready;
    /**
     * Filled once by the static initializer with entries that are still encoded; decodeString
     * reads an entry only when its slot is not yet cached.
     */
    private static final String[] encodedStrings;
    /**
     * Same length as the entry table, sixteen slots. A null slot means that entry has not been
     * decoded yet, and decodeString fills each slot at most once.
     */
    private static final String[] decodedCache;

    // Unpacks the encoded string table.
    static {
        // Room for sixteen entries, which matches the sixteen-slot cache created when unpacking
        // ends; more chunks than that would overflow this array.
        String[] table = new String[16];
        int count = 0;
        String data = "";
        int dataLength = ""
                .length();
        // The first chunk length is fixed at 24; each later chunk length is the char stored just
        // before that chunk. For example, the first chunk spans indexes 0 to 23, the char at index
        // 24 gives the next length, and that next chunk starts at index 25, because the loop
        // increments offset before each substring.
        char chunkLength = '\u0018';
        int offset = -1;
        chunks: while (true) {
            // The first pass XORs every chunk with 118. Once its data runs out, the loop switches
            // to a second data string, with the mask 52 and pass set to 0.
            int mask = 118;
            offset++;
            String chunk = data.substring(offset, offset + chunkLength);
            // pass is -1 during the first pass, which the switch below sends to its default
            // branch. It is 0 during the second pass, whose branch ends all unpacking once the
            // data is used up.
            int pass = -1;
            while (true) {
                int currentPass = pass;
                int passCopy = pass;
                char[] chars = chunk.toCharArray();
                int charCount = chars.length;
                int index = 0;
                int limit = charCount;
                char[] buffer = chars;
                int xorMask = mask;
                int scanned;
                // A chunk of one char goes straight to decoding index 0. A longer chunk first
                // meets the end-of-chunk test, which is false while index is 0, so both routes
                // decode from the first char onward.
                if (charCount <= 1) {
                    scanned = 0;
                } else {
                    scanned = 1;
                }
                // scanned toggles this loop between the end-of-chunk test and decoding a single
                // char, so the test runs once after each decoded char.
                while (true) {
                    if (scanned != 0) {
                        int limitCopy = limit;
                        char[] bufferCopy = buffer;
                        int maskCopy = xorMask;
                        limit = limitCopy;
                        // Every char of the chunk has now been decoded, so the buffer becomes the
                        // next table entry and the pass decides what to read next.
                        if (limitCopy <= index) {
                            // Interning makes equal entries share one String instance.
                            String value = new String(buffer).intern();
                            int limitValue = limit;
                            switch (currentPass) {
                                case 0:
                                    table[count++] = value;
                                    // Steps past the chunk. If data remains, the char found there
                                    // is the length of the next chunk, and unpacking goes on
                                    // within the second pass.
                                    if ((offset += chunkLength) < dataLength) {
                                        chunkLength = data.charAt(offset);
                                        break;
                                    }
                                    // The second pass has used up its data, so both static arrays
                                    // are published together and the labelled loop ends.
                                    // decodeString relies on both being set.
                                    encodedStrings = table;
                                    decodedCache = new String[16];
                                    break chunks;
                                default:
                                    table[count++] = value;
                                    // Same step for the first pass. With data left, the loop
                                    // restarts at the top, which resets the mask to 118 for the
                                    // next chunk.
                                    if ((offset += chunkLength) < dataLength) {
                                        chunkLength = data.charAt(offset);
                                        continue chunks;
                                    }
                                    // The first pass has used up its data, so the reader restarts
                                    // on the second data string at offset -1 with chunk length 24,
                                    // just as the first pass began.
                                    data = "";
                                    dataLength = ""
                                            .length();
                                    chunkLength = '\u0018';
                                    offset = -1;
                                    break;
                            }
                            // From here on every chunk uses mask 52 and pass 0. Both the switch to
                            // the second pass and each later chunk of that pass reach this point.
                            mask = 52;
                            offset++;
                            chunk = data.substring(offset, offset + chunkLength);
                            pass = 0;
                            break;
                        }
                        scanned = 0;
                        continue;
                    }
                    int maskValue = xorMask;
                    char[] target = buffer;
                    int position = index;
                    while (true) {
                        char[] targetChars = target;
                        int targetIndex = position;
                        int currentMask = maskValue;
                        char original = target[position];
                        int salt;
                        // The salt cycles through seven values by position. For example, index 8
                        // gives 8 % 7 = 1 and so uses salt 13, the same as index 1.
                        switch (index % 7) {
                            case 0:
                                salt = 100;
                                break;
                            case 1:
                                salt = 13;
                                break;
                            case 2:
                                salt = 91;
                                break;
                            case 3:
                                salt = 124;
                                break;
                            case 4:
                                salt = 50;
                                break;
                            case 5:
                                salt = 46;
                                break;
                            default:
                                salt = 17;
                                break;
                        }
                        // Each char is XORed with mask ^ salt. With mask 118 at index 0 the char
                        // is XORed with 118 ^ 100 = 18; with mask 52 at index 0 it is XORed with
                        // 52 ^ 100 = 80.
                        targetChars[targetIndex] = (char) (original ^ (currentMask ^ salt));
                        index++;
                        // xorMask is 118 or 52 and never zero, so control always goes back to the
                        // end-of-chunk test after exactly one char.
                        if (xorMask != 0) {
                            scanned = 1;
                            break;
                        }
                        maskValue = xorMask;
                        target = buffer;
                        position = xorMask;
                    }
                }
            }
        }
    }

    /**
     * Lays out the form, creates the controls and registers every listener in a single pass. Each
     * reflected call is wrapped so that an InvocationTargetException is unwrapped to the target's
     * own exception. Any Throwable leaves through rethrow, so construction either finishes
     * normally or fails with the underlying exception and no wrapper around it.
     */
    ConnectionPanel(@NotNull PanelContext context, @NotNull long key, @NotNull ChildMarker marker, @NotNull Disposable disposable) {
        // checkArguments runs inside the super call because Java allows no statement before super.
        // A null context, marker or disposable therefore fails before the superclass sees any
        // argument. The marker is returned so it can serve as the superclass argument in the same
        // expression.
        super(checkArguments(context, marker, disposable), key ^ 0x1982ff00956L);
        // Each sub-key is the constructor key XORed with its own constant. Because the constants
        // differ, no two sub-keys are ever equal for the same key, and changing the key changes
        // all of them together.
        long panelKey = key ^ 0x3318566a85e1L;
        long messageKey = key ^ 0x77edfa041b2cL;
        long fieldKey = key ^ 0x4d41aa5355daL;
        long startKey = key ^ 0x36b31e2dd58aL;
        long cancelKey = key ^ 0x60a412efdf58L;
        long buttonKey = key ^ 0x616d80211faaL;
        long helpKey = key ^ 0x6102ad7bc06fL;
        long componentKey = key ^ 0x316d31f9d0baL;
        // componentKey is split into its top 16 bits, bits 32 to 47, and its low 32 bits. For
        // example, 0x0001FFFF00000002 gives 1, 0xFFFF and 2. The char, short and int casts at the
        // call sites keep these parts, and connect, scheduleUpdate and setAddressText rebuild a
        // long from the same shape.
        int componentHigh = (int) (componentKey >>> 48);
        int componentMid = (int) (componentKey << 16 >>> 48);
        int componentLow = (int) (componentKey << 32 >>> 32);
        long listenerKey = key ^ 0x10d1275cc0dL;
        long selectionKey = key ^ 0x37b4ac1592d2L;
        long pairKey = key ^ 0x39570ec2b317L;
        int pairHigh = (int) (pairKey >>> 48);
        int pairMid = (int) (pairKey << 16 >>> 48);
        int pairLow = (int) (pairKey << 32 >>> 32);
        // Read once here. Later branches test it for null to choose their path, so the same value
        // steers the whole constructor, including the final check near its end.
        String token = UiStrings.flowToken();
        try {
            // The content panel comes from a static factory given a GridBagLayout and panelKey.
            // Its layout is replaced by a GroupLayout further down, so the final arrangement is
            // set there.
            Object[] panelArgs = ReflectionBridge.args(new GridBagLayout(), panelKey);
            Method panelFactory = ReflectionBridge.method(-7361085271948585831L, key);
            JBPanel createdPanel;
            try {
                // A null receiver makes Method.invoke call the method as static; instance
                // factories later in the constructor pass this instead.
                createdPanel = (JBPanel) panelFactory.invoke(null, panelArgs);
            } catch (InvocationTargetException ex) {
                // Unwrapping InvocationTargetException means callers see the exception the target
                // threw rather than the reflection wrapper. Every reflected call in this class
                // follows the same pattern.
                throw ex.getTargetException();
            }
            JBPanel content = createdPanel;
            // A one-by-one grid makes the single child added below fill this panel in both
            // directions.
            setLayout(new GridLayout(1, 1));
            // The decorator wraps content and is registered against disposable, so it goes away
            // together with it. The 300 is the decorator's start delay in milliseconds.
            loadingDecorator = new LoadingDecorator(content, disposable, 300);
            // Reads a LoadingDecorator back through a field lookup keyed by key and sets its
            // loading text from a looked-up message.
            LoadingDecorator decorator = (LoadingDecorator) ReflectionBridge.field(-7485790407912255003L, key)
                    .get(this);
            // Each text is fetched by passing messageKey, a decoded key string and an empty
            // argument array to one static lookup method. The same method id serves every label
            // and button text in this constructor.
            Object[] loadingTextArgs = ReflectionBridge.args(messageKey,
                    decodeString(1627365120 - 31432, 1627365120 - 19974, (int) key), new Object[0]);
            Method loadingTextMethod = ReflectionBridge.method(-7280018115967493749L, key);
            String loadingText;
            try {
                loadingText = (String) loadingTextMethod.invoke(null, loadingTextArgs);
            } catch (InvocationTargetException ex) {
                throw ex.getTargetException();
            }
            decorator.setLoadingText(loadingText);
            // Only the decorator's component is added; the content panel reaches the screen inside
            // it.
            add(((LoadingDecorator) ReflectionBridge.field(-7485790407912255003L, key).get(this))
                    .getComponent());
            // setLayout on content replaces the layout that was passed to the factory.
            GroupLayout layout = new GroupLayout(content);
            content.setLayout(layout);
            GroupLayout.SequentialGroup horizontalGroup = layout.createSequentialGroup();
            GroupLayout.SequentialGroup verticalGroup = layout.createSequentialGroup();
            // Both sequential groups are registered first and filled in later. GroupLayout reads
            // them only when it lays out, so this order works.
            layout.setHorizontalGroup(horizontalGroup);
            layout.setVerticalGroup(verticalGroup);
            Object[] labelArgs = ReflectionBridge.args(messageKey,
                    decodeString(1627365120 - 31431, -1627365120 - -10925, (int) key), new Object[0]);
            Method labelMethod = ReflectionBridge.method(-7280018115967493749L, key);
            String labelText;
            try {
                labelText = (String) labelMethod.invoke(null, labelArgs);
            } catch (InvocationTargetException ex) {
                throw ex.getTargetException();
            }
            JLabel label = new JLabel(labelText);
            // Thirty columns set the preferred width of the field.
            addressField = new JBTextField(30);
            // A static helper, looked up by id, is applied to the text field read back through a
            // field lookup, together with fieldKey.
            Object[] fieldSetupArgs = ReflectionBridge.args(fieldKey,
                    ReflectionBridge.field(-7485590455312019775L, key).get(this));
            Method fieldSetupMethod = ReflectionBridge.method(-7359475408619775292L, key);
            try {
                fieldSetupMethod.invoke(null, fieldSetupArgs);
            } catch (InvocationTargetException ex) {
                throw ex.getTargetException();
            }
            // StatusText is the hint the field paints while it holds no text; its text is set from
            // a looked-up message.
            StatusText emptyText = ((JBTextField) ReflectionBridge.field(-7485590455312019775L, key).get(this))
                    .getEmptyText();
            Object[] emptyTextArgs = ReflectionBridge.args(messageKey,
                    decodeString(1627365120 - 31430, 1627365120 - (char) -25927, (int) key), new Object[0]);
            Method emptyTextMethod = ReflectionBridge.method(-7280018115967493749L, key);
            String emptyTextValue;
            try {
                emptyTextValue = (String) emptyTextMethod.invoke(null, emptyTextArgs);
            } catch (InvocationTargetException ex) {
                throw ex.getTargetException();
            }
            emptyText.setText(emptyTextValue);
            // Linking the label to the field sends focus to the field when the label's mnemonic is
            // pressed, and lets accessibility tools treat the label as the field's name.
            label.setLabelFor((JBTextField) ReflectionBridge.field(-7485590455312019775L, key).get(this));
            Object[] startTextArgs = ReflectionBridge.args(messageKey,
                    decodeString(1627365120 - 31429, -1627365120 - -29546, (int) key), new Object[0]);
            Method startTextMethod = ReflectionBridge.method(-7280018115967493749L, key);
            Object startText;
            try {
                startText = startTextMethod.invoke(null, startTextArgs);
            } catch (InvocationTargetException ex) {
                throw ex.getTargetException();
            }
            // The marker is handed to a static method before any button that acts on it is
            // created.
            Object[] markerArgs = ReflectionBridge.args(marker);
            Method markerMethod = ReflectionBridge.method(-7362954943984181502L, key);
            try {
                markerMethod.invoke(null, markerArgs);
            } catch (InvocationTargetException ex) {
                throw ex.getTargetException();
            }
            // The start button runs marker.start() when pressed. This factory is an instance
            // method, so the panel is the receiver and it gets the text, startKey and the
            // Runnable.
            Object[] startButtonArgs = ReflectionBridge.args(startText, startKey, (Runnable) () -> marker.start());
            Method startButtonFactory = ReflectionBridge.method(-7389221353040196843L, key);
            JButton createdStartButton;
            try {
                createdStartButton = (JButton) startButtonFactory.invoke(this, startButtonArgs);
            } catch (InvocationTargetException ex) {
                throw ex.getTargetException();
            }
            startButton = createdStartButton;
            ((JButton) ReflectionBridge.field(-7485631952769875935L, key).get(this)).setEnabled(false);
            // The cancel button factory takes only a key. Its result may be null, which the
            // @Nullable on the field records.
            Object[] cancelButtonArgs = ReflectionBridge.args(cancelKey);
            Method cancelButtonFactory = ReflectionBridge.method(-7390384459805758026L, key);
            JButton createdCancelButton;
            try {
                createdCancelButton = (JButton) cancelButtonFactory.invoke(this, cancelButtonArgs);
            } catch (InvocationTargetException ex) {
                throw ex.getTargetException();
            }
            cancelButton = createdCancelButton;
            Object[] browseTextArgs = ReflectionBridge.args(messageKey,
                    decodeString(1627365120 - 31428, 1627365120 - 26293, (int) key), new Object[0]);
            Method browseTextMethod = ReflectionBridge.method(-7280018115967493749L, key);
            Object browseText;
            try {
                browseText = browseTextMethod.invoke(null, browseTextArgs);
            } catch (InvocationTargetException ex) {
                throw ex.getTargetException();
            }
            // The browse and connect buttons come from the same instance factory and the same
            // buttonKey. They differ only in the text passed in.
            Object[] browseButtonArgs = ReflectionBridge.args(buttonKey, browseText);
            Method browseButtonFactory = ReflectionBridge.method(-7389154102112245229L, key);
            JButton createdBrowseButton;
            try {
                createdBrowseButton = (JButton) browseButtonFactory.invoke(this, browseButtonArgs);
            } catch (InvocationTargetException ex) {
                throw ex.getTargetException();
            }
            browseButton = createdBrowseButton;
            Object[] connectTextArgs = ReflectionBridge.args(messageKey,
                    decodeString(1627365120 - 31427, -1627365120 - -20307, (int) key), new Object[0]);
            Method connectTextMethod = ReflectionBridge.method(-7280018115967493749L, key);
            Object connectText;
            try {
                connectText = connectTextMethod.invoke(null, connectTextArgs);
            } catch (InvocationTargetException ex) {
                throw ex.getTargetException();
            }
            Object[] connectButtonArgs = ReflectionBridge.args(buttonKey, connectText);
            Method connectButtonFactory = ReflectionBridge.method(-7389154102112245229L, key);
            JButton createdConnectButton;
            try {
                createdConnectButton = (JButton) connectButtonFactory.invoke(this, connectButtonArgs);
            } catch (InvocationTargetException ex) {
                throw ex.getTargetException();
            }
            connectButton = createdConnectButton;
            ((JButton) ReflectionBridge.field(-7486018560783312283L, key).get(this)).setEnabled(false);
            Object[] helpButtonArgs = ReflectionBridge.args(helpKey);
            // The help button factory is static and takes only helpKey.
            Method helpButtonFactory = ReflectionBridge.method(-7486078277493550829L, key);
            JButton createdHelpButton;
            try {
                createdHelpButton = (JButton) helpButtonFactory.invoke(null, helpButtonArgs);
            } catch (InvocationTargetException ex) {
                throw ex.getTargetException();
            }
            helpButton = createdHelpButton;
            // The top and bottom components come from one static factory, called twice with the
            // three parts of componentKey and an empty child array.
            Object[] topComponentArgs = ReflectionBridge.args((char) componentHigh, (short) componentMid, componentLow,
                    new JComponent[]{});
            Method topComponentFactory = ReflectionBridge.method(-7390215889408782066L, key);
            JComponent createdTopComponent;
            try {
                createdTopComponent = (JComponent) topComponentFactory.invoke(null, topComponentArgs);
            } catch (InvocationTargetException ex) {
                throw ex.getTargetException();
            }
            JComponent topComponent = createdTopComponent;
            // 0 is SwingConstants.HORIZONTAL, so this is a horizontal rule between the two stacked
            // components. Its colour comes from the current theme.
            JSeparator separator = new JSeparator(0);
            separator.setForeground(JBUI.CurrentTheme.LicenseDialog.LicenseServer.getSeparatorColor());
            Object[] bottomComponentArgs = ReflectionBridge.args((char) componentHigh, (short) componentMid, componentLow,
                    new JComponent[]{});
            Method bottomComponentFactory = ReflectionBridge.method(-7390215889408782066L, key);
            JComponent bottomComponent;
            try {
                bottomComponent = (JComponent) bottomComponentFactory.invoke(null, bottomComponentArgs);
            } catch (InvocationTargetException ex) {
                throw ex.getTargetException();
            }
            try {
                // Horizontally, the label comes first, then a scaled 4-pixel gap, then a column
                // aligned on its leading edge. That column holds the field, the top component, the
                // separator and the bottom component, so all four line up under the field rather
                // than under the label.
                horizontalGroup.addComponent(label).addGap(JBUI.scale(4))
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addComponent((JBTextField) ReflectionBridge.field(-7485590455312019775L, key)
                        .get(this)).addComponent(topComponent).addComponent(separator).addComponent(bottomComponent));
                // Vertically, the label and field share a baseline row, followed by the three
                // stacked parts with scaled 8-pixel gaps. -1 is GroupLayout.DEFAULT_SIZE and -2 is
                // PREFERRED_SIZE, so each row has its maximum capped at its preferred height and
                // does not stretch.
                verticalGroup.addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(label, -1, -1, -2)
                        .addComponent((JBTextField) ReflectionBridge.field(-7485590455312019775L, key)
                        .get(this), -1, -1, -2)).addGap(JBUI.scale(8)).addComponent(topComponent, -1, -1, -2)
                        .addGap(JBUI.scale(8)).addComponent(separator, -1, -1, -2).addGap(JBUI.scale(8))
                        .addComponent(bottomComponent, -1, -1, -2);
                // 0 is SwingConstants.HORIZONTAL here too. The three stacked parts are given one
                // width, that of the widest of them.
                layout.linkSize(0, new Component[]{topComponent, separator, bottomComponent});
                // An instance method of this panel is given the address field and listenerKey
                // before the document listener is attached.
                Object[] listenerArgs = ReflectionBridge.args(ReflectionBridge.field(-7485590455312019775L,
                        key).get(this), listenerKey);
                Method listenerMethod = ReflectionBridge.method(-7388740942380327482L, key);
                try {
                    listenerMethod.invoke(this, listenerArgs);
                } catch (InvocationTargetException ex) {
                    throw ex.getTargetException();
                }
                ((JBTextField) ReflectionBridge.field(-7485590455312019775L, key).get(this)).getDocument()
                        .addDocumentListener(new AddressFieldListener(this));
                ((JButton) ReflectionBridge.field(-7485952312770521826L, key).get(this))
                        .addActionListener(event -> {
                    try {
                        // The lambdas carry their own fixed key instead of the constructor key.
                        // They derive argument keys from it the same way, by XOR with a constant.
                        long lambdaKey = 77591308107202L;
                        Object[] args = ReflectionBridge.args(lambdaKey ^ 0x6a4a6cc8547cL);
                        Method action = ReflectionBridge.method(9080234758475929270L, lambdaKey);
                        try {
                            action.invoke(marker, args);
                            return;
                        } catch (InvocationTargetException ex) {
                            throw ex.getTargetException();
                        }
                    } catch (Throwable thrown) {
                        throw rethrow(thrown);
                    }
                });
                ((JButton) ReflectionBridge.field(-7486018560783312283L, key).get(this))
                        .addActionListener(event -> {
                    try {
                        long lambdaKey = 168574409300L;
                        // The derived key is split into char, short and int parts, the same
                        // argument shape connect takes. The call goes to this panel as receiver,
                        // not to the marker.
                        long packedKey = lambdaKey ^ 0x69a073011799L;
                        Object[] args = ReflectionBridge.args((char) (int) (packedKey >>> 48),
                                (short) (int) (packedKey << 16 >>> 48), (int) (packedKey << 32 >>> 32));
                        Method action = ReflectionBridge.method(6455449125642204528L, lambdaKey);
                        try {
                            action.invoke(this, args);
                            return;
                        } catch (InvocationTargetException ex) {
                            throw ex.getTargetException();
                        }
                    } catch (Throwable thrown) {
                        throw rethrow(thrown);
                    }
                });
                // Registers a consumer of CardAction values with the marker. The first argument is
                // the value of a static field and the last is selectionKey.
                Object[] selectionArgs = ReflectionBridge.args(ReflectionBridge.field(-7367540047929837482L,
                        key).get(null), (Consumer<CardAction>) card -> {
                    try {
                        @NotNull long lambdaKey = 5925825527996L;
                        long nameKey = lambdaKey ^ 0x5b733c5c6f04L;
                        int nameHigh = (int) (nameKey >>> 48);
                        int nameMid = (int) (nameKey << 16 >>> 48);
                        int nameLow = (int) (nameKey << 32 >>> 32);
                        long checkKey = lambdaKey ^ 0x537d7c69aa16L;
                        int checkHigh = (int) (checkKey >>> 48);
                        int checkMid = (int) (checkKey << 16 >>> 48);
                        int checkLow = (int) (checkKey << 32 >>> 32);
                        long updateKey = lambdaKey ^ 0x34a59993c15eL;
                        long textKey = lambdaKey ^ 0x4ed10d6ccbf2L;
                        int textHigh = (int) (textKey >>> 48);
                        int textMid = (int) (textKey << 16 >>> 48);
                        int textLow = (int) (textKey << 32 >>> 32);
                        String lambdaToken = UiStrings.flowToken();
                        // address starts empty, so a null card, or a card whose name is null,
                        // still yields a non-null string for the check and the text update below.
                        String address = "";
                        String currentToken = lambdaToken;
                        read: {
                            try {
                                // A non-null token ends the handler at once, before the card is
                                // inspected.
                                if (currentToken != null) {
                                    return;
                                }
                                // A null card skips the name lookup and leaves address empty.
                                if (card == null) {
                                    break read;
                                }
                            } catch (IllegalArgumentException ex) {
                                throw passThrough(ex);
                            }
                            Object[] nameArgs = ReflectionBridge.args((char) nameHigh, (short) nameMid, nameLow);
                            Method nameMethod = ReflectionBridge.method(-4402451716043599039L, lambdaKey);
                            Object nameResult;
                            try {
                                nameResult = nameMethod.invoke(card, nameArgs);
                            } catch (InvocationTargetException ex) {
                                throw ex.getTargetException();
                            }
                            String name = (String) nameResult;
                            try {
                                if (currentToken != null) {
                                    return;
                                }
                                // A null name also leaves address empty; any other name replaces
                                // it.
                                if (name != null) {
                                    address = name;
                                }
                            } catch (IllegalArgumentException ex) {
                                throw passThrough(ex);
                            }
                        }
                        // Reads an object from a field of this panel and passes it the address
                        // together with a key split into char, short and int parts. The boolean
                        // the call returns is stored in a boolean field of this panel.
                        Object modelValue = ReflectionBridge.field(-4394524452953038859L, lambdaKey).get(this);
                        Object[] checkArgs = ReflectionBridge.args((char) checkHigh, (short) checkMid, address, checkLow);
                        Method checkMethod = ReflectionBridge.method(-4394389951757388658L, lambdaKey);
                        boolean valid;
                        try {
                            valid = (Boolean) checkMethod.invoke(modelValue, checkArgs);
                        } catch (InvocationTargetException ex) {
                            throw ex.getTargetException();
                        }
                        // The flag is written before the update method runs, so that method runs
                        // after the new value is in place.
                        ReflectionBridge.field(-4394566708834824947L, lambdaKey).setBoolean(this, valid);
                        Object[] updateArgs = ReflectionBridge.args(updateKey);
                        Method updateMethod = ReflectionBridge.method(-4394664464332682052L, lambdaKey);
                        try {
                            updateMethod.invoke(this, updateArgs);
                        } catch (InvocationTargetException ex) {
                            throw ex.getTargetException();
                        }
                        // Last, a method of this panel with the char, short, String, int shape of
                        // setAddressText receives the address. As a result, an empty string is
                        // passed on when no name was found.
                        Object[] textArgs = ReflectionBridge.args((char) textHigh, (short) textMid, address, textLow);
                        Method textMethod = ReflectionBridge.method(-4360573934812128898L, lambdaKey);
                        try {
                            textMethod.invoke(this, textArgs);
                            return;
                        } catch (InvocationTargetException ex) {
                            throw ex.getTargetException();
                        }
                    } catch (Throwable thrown) {
                        throw rethrow(thrown);
                    }
                }, selectionKey);
                Method selectionMethod = ReflectionBridge.method(-7353518092354220240L, key);
                try {
                    selectionMethod.invoke(marker, selectionArgs);
                } catch (InvocationTargetException ex) {
                    throw ex.getTargetException();
                }
                // Registers a consumer of Pair values with the marker. Its arguments are two
                // static field values and a key split into three parts like componentKey.
                Object[] pairArgs = ReflectionBridge.args(ReflectionBridge.field(-7351484524079989268L,
                        key).get(null), (char) pairHigh, (short) pairMid, pairLow,
                        ReflectionBridge.field(-7367540047929837482L, key).get(null),
                        (Consumer<Pair>) pair -> {
                    try {
                        long lambdaKey = 111073827868272L;
                        long stateKey = lambdaKey ^ 0x1d68c9599a53L;
                        long refreshKey = lambdaKey ^ 0x56a64a074b3aL;
                        String lambdaToken = UiStrings.flowToken();
                        // pair.first and pair.second are cast to CardAction, and either may be
                        // null.
                        CardAction first = (CardAction) pair.first;
                        CardAction second = (CardAction) pair.second;
                        String currentToken = lambdaToken;
                        boolean firstActive;
                        // With a null token, each side resolves to false when it is null, and
                        // otherwise to the boolean its state method returns. For example, a null
                        // first and a second whose method returns true give false and true.
                        firstResolved: {
                            firstMissing: {
                                CardAction current;
                                try {
                                    current = first;
                                    if (currentToken == null) {
                                        if (current == null) {
                                            break firstMissing;
                                        }
                                        current = first;
                                    }
                                } catch (IllegalArgumentException ex) {
                                    throw passThrough(ex);
                                }
                                try {
                                    Object[] stateArgs = ReflectionBridge.args(stateKey);
                                    Method stateMethod = ReflectionBridge.method(-3734358153313802653L, lambdaKey);
                                    CardAction target = current;
                                    try {
                                        firstActive = (Boolean) stateMethod.invoke(target, stateArgs);
                                    } catch (InvocationTargetException ex) {
                                        throw ex.getTargetException();
                                    }
                                    if (currentToken != null) {
                                        break firstResolved;
                                    }
                                    if (firstActive) {
                                        firstActive = true;
                                        break firstResolved;
                                    }
                                } catch (IllegalArgumentException ex) {
                                    throw passThrough(ex);
                                }
                            }
                            firstActive = false;
                        }
                        boolean secondActive;
                        secondResolved: {
                            secondMissing: {
                                CardAction current;
                                try {
                                    // The first result is written into its field after the first
                                    // side is resolved and before the second is examined. It is
                                    // therefore stored even if evaluating the second side throws.
                                    ReflectionBridge.field(-3625161114866064227L, lambdaKey)
                                            .setBoolean(this, firstActive);
                                    current = second;
                                    if (currentToken == null) {
                                        if (current == null) {
                                            break secondMissing;
                                        }
                                        current = second;
                                    }
                                } catch (IllegalArgumentException ex) {
                                    throw passThrough(ex);
                                }
                                try {
                                    Object[] stateArgs = ReflectionBridge.args(stateKey);
                                    Method stateMethod = ReflectionBridge.method(-3734358153313802653L, lambdaKey);
                                    CardAction target = current;
                                    try {
                                        secondActive = (Boolean) stateMethod.invoke(target, stateArgs);
                                    } catch (InvocationTargetException ex) {
                                        throw ex.getTargetException();
                                    }
                                    if (currentToken != null) {
                                        break secondResolved;
                                    }
                                    if (secondActive) {
                                        secondActive = true;
                                        break secondResolved;
                                    }
                                } catch (IllegalArgumentException ex) {
                                    throw passThrough(ex);
                                }
                            }
                            secondActive = false;
                        }
                        // The second result goes into its own field, and then a single refresh
                        // method of this panel runs for both.
                        ReflectionBridge.field(-3625194675643735114L, lambdaKey).setBoolean(this, secondActive);
                        Object[] refreshArgs = ReflectionBridge.args(refreshKey);
                        Method refreshMethod = ReflectionBridge.method(-3625346100972525817L, lambdaKey);
                        try {
                            refreshMethod.invoke(this, refreshArgs);
                            return;
                        } catch (InvocationTargetException ex) {
                            throw ex.getTargetException();
                        }
                    } catch (Throwable thrown) {
                        throw rethrow(thrown);
                    }
                });
                Method pairMethod = ReflectionBridge.method(-7360137643155970973L, key);
                try {
                    pairMethod.invoke(marker, pairArgs);
                } catch (InvocationTargetException ex) {
                    throw ex.getTargetException();
                }
                // Reached only for a non-negative key when flowToken returned non-null. The check
                // receives a one-element array whose only element is null.
                if (key >= 0L && token != null) {
                    AgreementService.check(new AgreementService[1]);
                }
                // Normal completion leaves here; the catch blocks below only rethrow.
                return;
            } catch (IllegalArgumentException ex) {
                // passThrough returns its argument unchanged, so this rethrows the same
                // IllegalArgumentException object.
                throw passThrough(ex);
            }
        } catch (Throwable thrown) {
            // rethrow lets any Throwable, checked or not, leave a constructor that declares none.
            throw rethrow(thrown);
        }
    }

    /**
     * Sets a boolean field to true, runs an update method, starts an operation on the marker and
     * registers a completion callback. The callback sets a boolean field back to false and runs a
     * refresh method. Because the callback reads neither the result nor the error, it does the
     * same whether the operation succeeds or fails.
     */
    private void connect(char keyHigh, short keyMid, int keyLow) {
        try {
            // Rebuilds the long from its parts. keyMid is sign-extended, shifted to the top and
            // shifted down 16, so it fills only bits 32 to 47; the low int loses its sign
            // extension the same way. For 1, (short) 0xFFFF and 2 the result is
            // 0x0001FFFF00000002.
            long key = (long) keyHigh << 48 | (long) keyMid << 48 >>> 16 | (long) keyLow << 32 >>> 32;
            long updateKey = key ^ 0x5a2462dac887L;
            long connectKey = key ^ 0x152ad2139545L;
            // The flag is set before the update call, so the update runs with the operation
            // already marked as in progress.
            ReflectionBridge.field(5624085216332555491L, key).setBoolean(this, true);
            Object[] updateArgs = ReflectionBridge.args(updateKey);
            Method updateMethod = ReflectionBridge.method(5624189374078051514L, key);
            try {
                updateMethod.invoke(this, updateArgs);
            } catch (InvocationTargetException ex) {
                throw ex.getTargetException();
            }
            ChildMarker marker = (ChildMarker) ReflectionBridge.field(5743450175154502570L,
                    key).get(this);
            Object[] connectArgs = ReflectionBridge.args(connectKey);
            Method connectMethod = ReflectionBridge.method(5623888031140064461L, key);
            Object future;
            try {
                // The marker is read from a field of this panel, and its method returns the object
                // that later receives the completion callback.
                future = connectMethod.invoke(marker, connectArgs);
            } catch (InvocationTargetException ex) {
                throw ex.getTargetException();
            }
            // The callback's Void result and Throwable are never read.
            Object[] completionArgs = ReflectionBridge.args((BiConsumer<Void, Throwable>) (result, error) -> {
                try {
                    long lambdaKey = 125860249598256L;
                    long refreshKey = lambdaKey ^ 0x41db317d7c7aL;
                    ReflectionBridge.field(-364272275226062818L, lambdaKey).setBoolean(this, false);
                    Object[] refreshArgs = ReflectionBridge.args(refreshKey);
                    Method refreshMethod = ReflectionBridge.method(-364728276279275449L, lambdaKey);
                    try {
                        refreshMethod.invoke(this, refreshArgs);
                        return;
                    } catch (InvocationTargetException ex) {
                        throw ex.getTargetException();
                    }
                } catch (Throwable thrown) {
                    throw rethrow(thrown);
                }
            });
            Method callbackMethod = ReflectionBridge.method(5673961899558345372L, key);
            try {
                // Registering the callback is the last step, so the method returns without waiting
                // for the operation to finish.
                callbackMethod.invoke(future, completionArgs);
                return;
            } catch (InvocationTargetException ex) {
                throw ex.getTargetException();
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Decides whether the overlay should show, and starts or stops it only when that decision
     * changes. With a null flowToken and a non-negative key, loading is true if any of three
     * boolean fields is true; they are checked in order and the check stops at the first true one.
     * The result is compared with a stored flag, written back, announced through a notify method
     * on this panel, and then applied to the decorator.
     */
    private void updateLoadingState(long key) {
        try {
            long notifyKey = key ^ 0x265012084a8L;
            String token = UiStrings.flowToken();
            boolean loading;
            computed: {
                anyBusy: {
                    IllegalArgumentException thirdError;
                    IllegalArgumentException finalError;
                    thirdFailed: {
                        IllegalArgumentException secondError;
                        secondFailed: {
                            IllegalArgumentException firstError;
                            firstFailed: {
                                try {
                                    // The first of the three flags. With a non-null token, this
                                    // value alone decides loading.
                                    loading = ReflectionBridge.field(-8752040495919779929L, key).getBoolean(this);
                                    if (token != null) {
                                        break computed;
                                    }
                                    if (loading) {
                                        break anyBusy;
                                    }
                                } catch (IllegalArgumentException caught) {
                                    // The catch blocks in this method only route the same
                                    // IllegalArgumentException through passThrough and rethrow it,
                                    // and none of them changes a value. The real logic is in the
                                    // try bodies.
                                    try {
                                        throw passThrough(caught);
                                    } catch (IllegalArgumentException rethrown) {
                                        firstError = rethrown;
                                        break firstFailed;
                                    }
                                }
                                try {
                                    try {
                                        loading = ReflectionBridge.field(-8751921241963009908L, key)
                                                .getBoolean(this);
                                        if (token != null) {
                                            break computed;
                                        }
                                    } catch (IllegalArgumentException caught) {
                                        firstError = caught;
                                        break firstFailed;
                                    }
                                    if (loading) {
                                        break anyBusy;
                                    }
                                } catch (IllegalArgumentException caught) {
                                    secondError = caught;
                                    break secondFailed;
                                }
                                try {
                                    try {
                                        loading = ReflectionBridge.field(-8751732604948059036L, key)
                                                .getBoolean(this);
                                        if (token != null) {
                                            break computed;
                                        }
                                    } catch (IllegalArgumentException caught) {
                                        thirdError = caught;
                                        break thirdFailed;
                                    }
                                    if (loading) {
                                        break anyBusy;
                                    }
                                } catch (IllegalArgumentException caught) {
                                    finalError = caught;
                                    throw passThrough(finalError);
                                }
                                // None of the three flags is set, so the overlay should be hidden.
                                loading = false;
                                break computed;
                            }
                            try {
                                throw passThrough(firstError);
                            } catch (IllegalArgumentException caught) {
                                secondError = caught;
                            }
                        }
                        try {
                            throw passThrough(secondError);
                        } catch (IllegalArgumentException caught) {
                            thirdError = caught;
                        }
                    }
                    try {
                        throw passThrough(thirdError);
                    } catch (IllegalArgumentException caught) {
                        finalError = caught;
                    }
                    throw passThrough(finalError);
                }
                loading = true;
            }
            boolean shouldLoad = loading;
            Object target;
            stopTarget: {
                resolveDecorator: {
                    boolean wasLoading;
                    applied: {
                        IllegalArgumentException firstError;
                        IllegalArgumentException finalError;
                        failed: {
                            try {
                                wasLoading = ReflectionBridge.field(-8752739251759018651L, key).getBoolean(this);
                                if (key < 0L || token != null) {
                                    break applied;
                                }
                                // Nothing has changed since the last call, so the decorator is
                                // left alone. Repeated calls therefore do not restart or stop an
                                // overlay that is already in the wanted state.
                                if (wasLoading == shouldLoad) {
                                    return;
                                }
                            } catch (IllegalArgumentException caught) {
                                try {
                                    throw passThrough(caught);
                                } catch (IllegalArgumentException rethrown) {
                                    firstError = rethrown;
                                    break failed;
                                }
                            }
                            try {
                                try {
                                    // The new state is stored before the notify call. If that call
                                    // leads back into this method, the comparison sees no change
                                    // and returns early.
                                    ReflectionBridge.field(-8752739251759018651L, key).setBoolean(this, shouldLoad);
                                    target = this;
                                    if (key < 0L) {
                                        break stopTarget;
                                    }
                                    if (token != null) {
                                        break resolveDecorator;
                                    }
                                } catch (IllegalArgumentException caught) {
                                    firstError = caught;
                                    break failed;
                                }
                                Object[] notifyArgs = ReflectionBridge.args(notifyKey);
                                Method notifyMethod = ReflectionBridge.method(-8722006602777343670L, key);
                                Object receiver = target;
                                try {
                                    // The notify method runs on this panel before the decorator is
                                    // touched.
                                    notifyMethod.invoke(receiver, notifyArgs);
                                    wasLoading = shouldLoad;
                                    break applied;
                                } catch (InvocationTargetException ex) {
                                    throw ex.getTargetException();
                                }
                            } catch (IllegalArgumentException caught) {
                                finalError = caught;
                                throw passThrough(finalError);
                            }
                        }
                        try {
                            throw passThrough(firstError);
                        } catch (IllegalArgumentException caught) {
                            finalError = caught;
                        }
                        throw passThrough(finalError);
                    }
                    IllegalArgumentException loadError;
                    try {
                        // Turning on: startLoading is called on the decorator read from its field,
                        // and with a null token the method ends here.
                        if (wasLoading) {
                            ((LoadingDecorator) ReflectionBridge.field(-8721686044009361650L, key).get(this))
                                    .startLoading(false);
                            if (token == null) {
                                return;
                            }
                        }
                    } catch (IllegalArgumentException caught) {
                        try {
                            throw passThrough(caught);
                        } catch (IllegalArgumentException rethrown) {
                            loadError = rethrown;
                            throw passThrough(loadError);
                        }
                    }
                    try {
                        target = this;
                        break resolveDecorator;
                    } catch (IllegalArgumentException caught) {
                        loadError = caught;
                    }
                    throw passThrough(loadError);
                }
                // Turning off: the decorator is read from its field on this panel, and stopLoading
                // is called on it.
                target = ReflectionBridge.field(-8721686044009361650L, key).get(target);
            }
            ((LoadingDecorator) target).stopLoading();
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Sets the enabled state of the panel's buttons and of the address field from two boolean
     * fields. With a null flowToken and a positive key, two buttons are enabled only when the
     * first flag is set and the second is clear. The other buttons and the field are enabled
     * exactly when the second flag is clear. For example, first true and second false enables
     * everything, second true disables everything, and both false disables just those two buttons.
     */
    private void updateButtonStates(long key) {
        try {
            String token = UiStrings.flowToken();
            JButton firstButton;
            boolean firstEnabled;
            firstDone: {
                firstDisabled: {
                    String currentToken;
                    IllegalArgumentException pending;
                    firstShortKey: {
                        firstTokenCheck: {
                            IllegalArgumentException failure;
                            try {
                                // The first flag is read here. When it is false, the button is
                                // disabled without the second flag being read.
                                firstButton = (JButton) ReflectionBridge.field(170796534101449314L, key).get(this);
                                firstEnabled = ReflectionBridge.field(170407229872622675L, key).getBoolean(this);
                                currentToken = token;
                                // For a key of zero or less, this branch is skipped and the button
                                // is enabled exactly when the first flag is false.
                                if (key <= 0L) {
                                    break firstShortKey;
                                }
                                if (currentToken != null) {
                                    break firstTokenCheck;
                                }
                                if (!firstEnabled) {
                                    break firstDisabled;
                                }
                            } catch (IllegalArgumentException caught) {
                                try {
                                    throw passThrough(caught);
                                } catch (IllegalArgumentException rethrown) {
                                    failure = rethrown;
                                    throw passThrough(failure);
                                }
                            }
                            try {
                                // The second flag. The block below enables the button only when it
                                // is false, so a set second flag overrides the first.
                                firstEnabled = ReflectionBridge.field(153127211760191949L, key).getBoolean(this);
                                break firstTokenCheck;
                            } catch (IllegalArgumentException caught) {
                                failure = caught;
                            }
                            throw passThrough(failure);
                        }
                        try {
                            currentToken = token;
                        } catch (IllegalArgumentException caught) {
                            pending = caught;
                            throw passThrough(pending);
                        }
                    }
                    try {
                        if (currentToken != null) {
                            break firstDone;
                        }
                        if (firstEnabled) {
                            break firstDisabled;
                        }
                        firstEnabled = true;
                        break firstDone;
                    } catch (IllegalArgumentException caught) {
                        pending = caught;
                    }
                    throw passThrough(pending);
                }
                firstEnabled = false;
            }
            JButton secondButton;
            boolean secondEnabled;
            try {
                firstButton.setEnabled(firstEnabled);
                secondButton = (JButton) ReflectionBridge.field(171125670865669981L, key).get(this);
                secondEnabled = ReflectionBridge.field(153127211760191949L, key).getBoolean(this);
                if (token == null) {
                    // Inverted, so this button is enabled only while the second flag is clear.
                    secondEnabled = !secondEnabled;
                }
            } catch (IllegalArgumentException caught) {
                throw passThrough(caught);
            }
            Object target;
            IllegalArgumentException error;
            inputResolved: {
                inputTarget: {
                    optionalDone: {
                        IllegalArgumentException failure;
                        IllegalArgumentException pending;
                        optionalFailed: {
                            try {
                                secondButton.setEnabled(secondEnabled);
                                target = this;
                                if (key <= 0L) {
                                    break inputResolved;
                                }
                                if (token != null) {
                                    break inputTarget;
                                }
                                // This button field may hold null. In that case no button is
                                // updated and the code moves straight on to the address field.
                                if ((JButton) ReflectionBridge.field(171064026161414441L, key).get(target) == null) {
                                    break optionalDone;
                                }
                            } catch (IllegalArgumentException caught) {
                                try {
                                    throw passThrough(caught);
                                } catch (IllegalArgumentException rethrown) {
                                    failure = rethrown;
                                    break optionalFailed;
                                }
                            }
                            JButton optionalButton;
                            boolean optionalEnabled;
                            try {
                                try {
                                    optionalButton = (JButton) ReflectionBridge.field(171064026161414441L, key)
                                            .get(this);
                                    optionalEnabled = ReflectionBridge.field(153127211760191949L, key).getBoolean(this);
                                    if (token == null) {
                                        // Same inversion for the optional button when it exists.
                                        optionalEnabled = !optionalEnabled;
                                    }
                                } catch (IllegalArgumentException caught) {
                                    failure = caught;
                                    break optionalFailed;
                                }
                            } catch (IllegalArgumentException caught) {
                                pending = caught;
                                throw passThrough(pending);
                            }
                            optionalButton.setEnabled(optionalEnabled);
                            break optionalDone;
                        }
                        try {
                            throw passThrough(failure);
                        } catch (IllegalArgumentException caught) {
                            pending = caught;
                        }
                        throw passThrough(pending);
                    }
                    target = this;
                }
                try {
                    // The address field is read through its own field lookup on the target just
                    // resolved.
                    target = ReflectionBridge.field(170763813450683522L, key).get(target);
                } catch (IllegalArgumentException caught) {
                    error = caught;
                    throw passThrough(error);
                }
            }
            JBTextField addressInput;
            boolean inputEnabled;
            try {
                addressInput = (JBTextField) target;
                inputEnabled = ReflectionBridge.field(153127211760191949L, key).getBoolean(this);
                if (token == null) {
                    // The field accepts input only while the second flag is clear, like the
                    // buttons above.
                    inputEnabled = !inputEnabled;
                }
            } catch (IllegalArgumentException caught) {
                error = caught;
                throw passThrough(error);
            }
            JButton thirdButton;
            boolean thirdEnabled;
            thirdDone: {
                thirdDisabled: {
                    String currentToken;
                    IllegalArgumentException pending;
                    thirdShortKey: {
                        thirdTokenCheck: {
                            IllegalArgumentException failure;
                            try {
                                addressInput.setEnabled(inputEnabled);
                                thirdButton = (JButton) ReflectionBridge.field(170901647766913062L, key).get(this);
                                // Same rule as the first button: enabled only when the first flag
                                // is set and the second is clear. Here the skip test is key < 0,
                                // so a zero key still takes the normal path.
                                thirdEnabled = ReflectionBridge.field(170407229872622675L, key).getBoolean(this);
                                currentToken = token;
                                if (key < 0L) {
                                    break thirdShortKey;
                                }
                                if (currentToken != null) {
                                    break thirdTokenCheck;
                                }
                                if (!thirdEnabled) {
                                    break thirdDisabled;
                                }
                            } catch (IllegalArgumentException caught) {
                                try {
                                    throw passThrough(caught);
                                } catch (IllegalArgumentException rethrown) {
                                    failure = rethrown;
                                    throw passThrough(failure);
                                }
                            }
                            try {
                                thirdEnabled = ReflectionBridge.field(153127211760191949L, key).getBoolean(this);
                                break thirdTokenCheck;
                            } catch (IllegalArgumentException caught) {
                                failure = caught;
                            }
                            throw passThrough(failure);
                        }
                        try {
                            currentToken = token;
                        } catch (IllegalArgumentException caught) {
                            pending = caught;
                            throw passThrough(pending);
                        }
                    }
                    try {
                        if (currentToken != null) {
                            break thirdDone;
                        }
                        if (thirdEnabled) {
                            break thirdDisabled;
                        }
                        thirdEnabled = true;
                        break thirdDone;
                    } catch (IllegalArgumentException caught) {
                        pending = caught;
                    }
                    throw passThrough(pending);
                }
                thirdEnabled = false;
            }
            JButton lastButton;
            boolean lastEnabled;
            try {
                thirdButton.setEnabled(thirdEnabled);
                lastButton = (JButton) ReflectionBridge.field(170025847559722603L, key).get(this);
                lastEnabled = ReflectionBridge.field(153127211760191949L, key).getBoolean(this);
                if (token == null) {
                    lastEnabled = !lastEnabled;
                }
            } catch (IllegalArgumentException caught) {
                throw passThrough(caught);
            }
            // The last button follows the second flag like the others, and it is made visible on
            // every call that reaches here.
            lastButton.setEnabled(lastEnabled);
            ((JButton) ReflectionBridge.field(170025847559722603L, key).get(this)).setVisible(true);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Sends the address to the marker as a request, under a boolean guard field. A call that finds
     * the guard set returns at once. The guard is raised before the request and lowered after it,
     * including when the request throws, so a failure never leaves later calls blocked.
     */
    private void scheduleUpdate(@NotNull char keyHigh, @NotNull String address, short keyMid, int keyLow) {
        try {
            // Same three-part key rebuild as in connect.
            long key = (long) keyHigh << 48 | (long) keyMid << 48 >>> 16 | (long) keyLow << 32 >>> 32;
            long requestKey = key ^ 0x61789c497b23L;
            String token = UiStrings.flowToken();
            try {
                // A null address is reported by a static method, looked up by id and given index
                // 3, before any state is read.
                if (address == null) {
                    Object[] failArgs = ReflectionBridge.args(3);
                    Method failMethod = ReflectionBridge.method(-1887717395028512766L, key);
                    try {
                        failMethod.invoke(null, failArgs);
                    } catch (InvocationTargetException ex) {
                        throw ex.getTargetException();
                    }
                }
            } catch (IllegalArgumentException ex) {
                throw passThrough(ex);
            }
            ConnectionPanel owner;
            update: {
                boolean blocked;
                checked: {
                    IllegalArgumentException outerError;
                    failed: {
                        IllegalArgumentException innerError;
                        try {
                            // The guard flag; when it is set, the call returns without doing
                            // anything.
                            blocked = ReflectionBridge.field(-1887678573904982558L, key).getBoolean(this);
                            if (token != null) {
                                break checked;
                            }
                            try {
                                if (!blocked) {
                                    try {
                                        // A low key part of zero or less also ends the call.
                                        // Otherwise a second flag is read, and when it is set the
                                        // call returns as well.
                                        if (keyLow > 0) {
                                            owner = this;
                                            if (token == null) {
                                                blocked = ReflectionBridge.field(-1887639444341987159L, key)
                                                        .getBoolean(owner);
                                                break checked;
                                            }
                                            break update;
                                        }
                                        return;
                                    } catch (IllegalArgumentException caught) {
                                        outerError = caught;
                                        break failed;
                                    }
                                }
                                return;
                            } catch (IllegalArgumentException caught) {
                                innerError = caught;
                            }
                        } catch (IllegalArgumentException caught) {
                            try {
                                throw passThrough(caught);
                            } catch (IllegalArgumentException rethrown) {
                                innerError = rethrown;
                            }
                        }
                        try {
                            throw passThrough(innerError);
                        } catch (IllegalArgumentException caught) {
                            outerError = caught;
                        }
                    }
                    throw passThrough(outerError);
                }
                // Either flag being set ends the call here, before the guard is raised.
                if (blocked) {
                    return;
                }
                // Raised before the request, so any call that reaches this method while the
                // request runs finds the guard set and returns.
                ReflectionBridge.field(-1887678573904982558L, key).setBoolean(this, true);
                try {
                    ChildMarker marker = (ChildMarker) ReflectionBridge.field(-2014654065800671212L,
                            key).get(this);
                    Object request = ReflectionBridge.field(-2012183529707338364L, key).get(null);
                    Object[] convertArgs = ReflectionBridge.args(address);
                    Method convertMethod = ReflectionBridge.method(-2004265193076911950L, key);
                    Object converted;
                    try {
                        // The address is first converted by a static method. The marker then
                        // receives the value of a static field, requestKey and the converted
                        // address.
                        converted = convertMethod.invoke(null, convertArgs);
                    } catch (InvocationTargetException ex) {
                        throw ex.getTargetException();
                    }
                    Object[] requestArgs = ReflectionBridge.args(request, requestKey, converted);
                    Method requestMethod = ReflectionBridge.method(-2008353102979032013L, key);
                    try {
                        requestMethod.invoke(marker, requestArgs);
                        owner = this;
                    } catch (InvocationTargetException ex) {
                        throw ex.getTargetException();
                    }
                } catch (Throwable failure) {
                    // On failure the guard is lowered before the exception continues upward.
                    ReflectionBridge.field(-1887678573904982558L, key).setBoolean(this, false);
                    throw failure;
                }
            }
            // On the normal path the guard is lowered once the request has returned.
            ReflectionBridge.field(-1887678573904982558L, key).setBoolean(owner, false);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Puts text into the address field under its own boolean guard. Any call made back into this
     * method while setText runs finds the guard set and returns, instead of setting the text
     * again.
     */
    private void setAddressText(@NotNull char keyHigh, short keyMid, @NotNull String text, int keyLow) {
        try {
            // Same three-part key rebuild as in connect.
            long key = (long) keyHigh << 48 | (long) keyMid << 48 >>> 16 | (long) keyLow << 32 >>> 32;
            String token = UiStrings.flowToken();
            try {
                // A null text is reported by a static method, looked up by id and given index 4,
                // before any state is read.
                if (text == null) {
                    Object[] failArgs = ReflectionBridge.args(4);
                    Method failMethod = ReflectionBridge.method(644030681485155647L, key);
                    try {
                        failMethod.invoke(null, failArgs);
                    } catch (InvocationTargetException ex) {
                        throw ex.getTargetException();
                    }
                }
            } catch (IllegalArgumentException ex) {
                throw passThrough(ex);
            }
            ConnectionPanel owner;
            update: {
                boolean blocked;
                checked: {
                    IllegalArgumentException outerError;
                    failed: {
                        IllegalArgumentException innerError;
                        try {
                            // The guard field; when it is set, the call returns.
                            blocked = ReflectionBridge.field(644213298042307988L, key).getBoolean(this);
                            if (token != null) {
                                break checked;
                            }
                            try {
                                if (!blocked) {
                                    try {
                                        if (keyHigh >= '\0') {
                                            owner = this;
                                            if (token == null) {
                                                // A second flag is also read, and when it is set the
                                                // text is left as it is.
                                                blocked = ReflectionBridge.field(644273335334133983L, key)
                                                        .getBoolean(owner);
                                                break checked;
                                            }
                                            break update;
                                        }
                                        return;
                                    } catch (IllegalArgumentException caught) {
                                        outerError = caught;
                                        break failed;
                                    }
                                }
                                return;
                            } catch (IllegalArgumentException caught) {
                                innerError = caught;
                            }
                        } catch (IllegalArgumentException caught) {
                            try {
                                throw passThrough(caught);
                            } catch (IllegalArgumentException rethrown) {
                                innerError = rethrown;
                            }
                        }
                        try {
                            throw passThrough(innerError);
                        } catch (IllegalArgumentException caught) {
                            outerError = caught;
                        }
                    }
                    throw passThrough(outerError);
                }
                if (blocked) {
                    return;
                }
                // Raised just before setText, because changing the document notifies its listeners
                // at once on the same thread, and they may call back here.
                ReflectionBridge.field(644213298042307988L, key).setBoolean(this, true);
                try {
                    ((JBTextField) ReflectionBridge.field(644813799840751150L, key).get(this)).setText(text);
                    owner = this;
                } catch (Throwable failure) {
                    // Lowered on failure before rethrowing, so an exception from setText cannot
                    // leave the guard set.
                    ReflectionBridge.field(644213298042307988L, key).setBoolean(this, false);
                    throw failure;
                }
            }
            // Lowered after a successful setText.
            ReflectionBridge.field(644213298042307988L, key).setBoolean(owner, false);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Overrides the superclass hook with an empty body, so a refresh through this hook changes
     * nothing on this panel. requestRefresh below is the method that forwards a refresh to the
     * marker.
     */
    @Override
    void refreshState(long key) {}

    /**
     * Forwards a refresh to the marker, which is read from a field of this panel, with a key
     * derived from the one given.
     */
    void requestRefresh(long key) {
        try {
            long refreshKey = key ^ 0x16185cada4ceL;
            ChildMarker marker = (ChildMarker) ReflectionBridge.field(-6523205284317769370L,
                    key).get(this);
            Object[] refreshArgs = ReflectionBridge.args(refreshKey);
            Method refreshMethod = ReflectionBridge.method(-6575079116410935187L, key);
            try {
                refreshMethod.invoke(marker, refreshArgs);
                return;
            } catch (InvocationTargetException ex) {
                throw ex.getTargetException();
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // Checks the arguments before the superclass is made, in the order the constructor takes them.
    private static ChildMarker checkArguments(PanelContext context, ChildMarker marker, Disposable disposable) {
        // Index 0 stands for the context, 1 for the marker and 2 for the disposable. failFormatted
        // turns the index into message arguments and throws.
        if (context == null) {
            failFormatted(0);
        }
        if (marker == null) {
            failFormatted(1);
        }
        if (disposable == null) {
            failFormatted(2);
        }
        // Returned so the whole check can sit inside the super argument list.
        return marker;
    }

    /**
     * Builds an IllegalArgumentException message from a decoded format and three decoded arguments
     * chosen by index, then throws it; the method never returns normally. With a null flowToken,
     * the first argument has its own choice for each index from 1 to 4 and a default for any other
     * index. The second argument never varies, and the third has its own choice for 3 and 4 and a
     * default otherwise.
     */
    private static void failFormatted(int index) {
        long key = 4621038342138L;
        String token = UiStrings.flowToken();
        String format;
        Object[] formatArgs;
        firstChosen: {
            IllegalArgumentException caseFourError;
            caseFour: {
                IllegalArgumentException caseThreeError;
                caseThreeFailed: {
                    caseThree: {
                        IllegalArgumentException caseTwoError;
                        caseTwoFailed: {
                            caseTwo: {
                                IllegalArgumentException caseOneError;
                                caseOneFailed: {
                                    caseOne: {
                                        IllegalArgumentException defaultError;
                                        defaultFailed: {
                                            try {
                                                // The format is the same for every index and is
                                                // filled with three arguments.
                                                format = decodeString(346549080 - (char) -1293, 346418010 + (char) -6290, (int) key);
                                                formatArgs = new Object[3];
                                                // With a non-null token, the first argument slot
                                                // stays null.
                                                if (token != null) {
                                                    break firstChosen;
                                                }
                                                // Indexes 1 to 4 break out of their labelled blocks,
                                                // and the code after each block fills the first
                                                // argument; 0 and any other value take the default.
                                                // For index 2, breaking caseTwo skips past that
                                                // block to the assignment for 2.
                                                switch (index) {
                                                    case 1:
                                                        break caseOne;
                                                    case 2:
                                                        break caseTwo;
                                                    case 3:
                                                        break caseThree;
                                                    case 4:
                                                        break caseFour;
                                                    default:
                                                        break;
                                                }
                                            } catch (IllegalArgumentException caught) {
                                                // Catch blocks in this method only route the same
                                                // IllegalArgumentException through passThrough and
                                                // rethrow it.
                                                try {
                                                    throw passThrough(caught);
                                                } catch (IllegalArgumentException rethrown) {
                                                    defaultError = rethrown;
                                                    break defaultFailed;
                                                }
                                            }
                                            // The default choice for the first argument, used for
                                            // index 0 and for any value outside 1 to 4.
                                            try {
                                                try {
                                                    formatArgs[0] = decodeString(346549080 - (char) -1292, -346418010 + -(char) -24379,
                                                            (int) key);
                                                    if (token != null) {
                                                        break caseOne;
                                                    }
                                                    break firstChosen;
                                                } catch (IllegalArgumentException caught) {
                                                    defaultError = caught;
                                                }
                                            } catch (IllegalArgumentException caught) {
                                                caseOneError = caught;
                                                break caseOneFailed;
                                            }
                                        }
                                        try {
                                            throw passThrough(defaultError);
                                        } catch (IllegalArgumentException caught) {
                                            caseOneError = caught;
                                            break caseOneFailed;
                                        }
                                    }
                                    try {
                                        try {
                                            // First argument for index 1.
                                            formatArgs[0] = decodeString(346549080 - (char) -1299, -346418010 + -(char) -7018, (int) key);
                                            if (token != null) {
                                                break caseTwo;
                                            }
                                            break firstChosen;
                                        } catch (IllegalArgumentException caught) {
                                            caseOneError = caught;
                                        }
                                    } catch (IllegalArgumentException caught) {
                                        caseTwoError = caught;
                                        break caseTwoFailed;
                                    }
                                }
                                try {
                                    throw passThrough(caseOneError);
                                } catch (IllegalArgumentException caught) {
                                    caseTwoError = caught;
                                    break caseTwoFailed;
                                }
                            }
                            try {
                                try {
                                    // First argument for index 2.
                                    formatArgs[0] = decodeString(346549080 - (char) -1298, 346418010 + (char) -19257, (int) key);
                                    if (token != null) {
                                        break caseThree;
                                    }
                                    break firstChosen;
                                } catch (IllegalArgumentException caught) {
                                    caseTwoError = caught;
                                }
                            } catch (IllegalArgumentException caught) {
                                caseThreeError = caught;
                                break caseThreeFailed;
                            }
                        }
                        try {
                            throw passThrough(caseTwoError);
                        } catch (IllegalArgumentException caught) {
                            caseThreeError = caught;
                            break caseThreeFailed;
                        }
                    }
                    try {
                        try {
                            // First argument for index 3.
                            formatArgs[0] = decodeString(346549080 - (char) -1297, 346418010 + (char) -22236, (int) key);
                            if (token != null) {
                                break caseFour;
                            }
                            break firstChosen;
                        } catch (IllegalArgumentException caught) {
                            caseThreeError = caught;
                        }
                    } catch (IllegalArgumentException caught) {
                        caseFourError = caught;
                        throw passThrough(caseFourError);
                    }
                }
                try {
                    throw passThrough(caseThreeError);
                } catch (IllegalArgumentException caught) {
                    caseFourError = caught;
                    throw passThrough(caseFourError);
                }
            }
            try {
                // First argument for index 4.
                formatArgs[0] = decodeString(346549080 - (char) -1296, 346418010 + (char) -614, (int) key);
                break firstChosen;
            } catch (IllegalArgumentException caught) {
                caseFourError = caught;
            }
            throw passThrough(caseFourError);
        }
        detailChosen: {
            IllegalArgumentException detailFourError;
            detailFour: {
                IllegalArgumentException detailThreeError;
                detailThreeFailed: {
                    detailThree: {
                        IllegalArgumentException detailDefaultError;
                        detailDefaultFailed: {
                            try {
                                // The second argument, the same for every index.
                                formatArgs[1] = decodeString(346549080 - (char) -1303, 346418010 + (char) -3407, (int) key);
                                if (token != null) {
                                    break detailChosen;
                                }
                                // Only 3 and 4 get a third argument of their own; every other
                                // index takes the default.
                                switch (index) {
                                    case 3:
                                        break detailThree;
                                    case 4:
                                        break detailFour;
                                    default:
                                        break;
                                }
                            } catch (IllegalArgumentException caught) {
                                try {
                                    throw passThrough(caught);
                                } catch (IllegalArgumentException rethrown) {
                                    detailDefaultError = rethrown;
                                    break detailDefaultFailed;
                                }
                            }
                            try {
                                try {
                                    // The default third argument.
                                    formatArgs[2] = decodeString(346549080 - (char) -1302, -346418010 + -(char) -24287, (int) key);
                                    if (token != null) {
                                        break detailThree;
                                    }
                                    break detailChosen;
                                } catch (IllegalArgumentException caught) {
                                    detailDefaultError = caught;
                                }
                            } catch (IllegalArgumentException caught) {
                                detailThreeError = caught;
                                break detailThreeFailed;
                            }
                        }
                        try {
                            throw passThrough(detailDefaultError);
                        } catch (IllegalArgumentException caught) {
                            detailThreeError = caught;
                            break detailThreeFailed;
                        }
                    }
                    try {
                        try {
                            // Third argument for index 3.
                            formatArgs[2] = decodeString(346549080 - (char) -1301, -346549080 - -(char) -2750, (int) key);
                            if (token != null) {
                                break detailFour;
                            }
                            break detailChosen;
                        } catch (IllegalArgumentException caught) {
                            detailThreeError = caught;
                        }
                    } catch (IllegalArgumentException caught) {
                        detailFourError = caught;
                        throw passThrough(detailFourError);
                    }
                }
                try {
                    throw passThrough(detailThreeError);
                } catch (IllegalArgumentException caught) {
                    detailFourError = caught;
                    throw passThrough(detailFourError);
                }
            }
            try {
                // Third argument for index 4.
                formatArgs[2] = decodeString(346549080 - (char) -1300, 346418010 + (char) -26803, (int) key);
                break detailChosen;
            } catch (IllegalArgumentException caught) {
                detailFourError = caught;
            }
            throw passThrough(detailFourError);
        }
        // String.format fills the slots in order, and the result becomes the exception's message.
        String message = String.format(format, formatArgs);
        throw new IllegalArgumentException(message);
    }

    /**
     * Returns its argument unchanged. Callers write throw passThrough(ex), so the same exception
     * object is thrown again.
     */
    private static IllegalArgumentException passThrough(IllegalArgumentException exception) {
        return exception;
    }

    // Decodes the table entry selected by id and key, caching the result.
    private static String decodeString(int id, int salt, int key) {
        // The slot depends on id and the low 32 bits of the caller's key, and it must fall in 0 to
        // 15, the length of both arrays. A slot of 16 or more throws
        // ArrayIndexOutOfBoundsException.
        int slot = (id ^ key ^ 0xffffbf99) & 0xffff;
        // Decoding happens at most once per slot; later calls return the cached string.
        if (decodedCache[slot] == null) {
            char[] chars = encodedStrings[slot].toCharArray();
            int seed;
            // The low byte of the first encoded char picks a seed from a fixed table. The default
            // arm covers 255, so every value from 0 to 255 yields one seed.
            switch (chars[0] & 0xff) {
                case 0: seed = 232; break;
                case 1: seed = 94; break;
                case 2: seed = 69; break;
                case 3: seed = 78; break;
                case 4: seed = 226; break;
                case 5: seed = 101; break;
                case 6: seed = 239; break;
                case 7: seed = 194; break;
                case 8: seed = 23; break;
                case 9: seed = 67; break;
                case 10: seed = 124; break;
                case 11: seed = 35; break;
                case 12: seed = 48; break;
                case 13: seed = 95; break;
                case 14: seed = 83; break;
                case 15: seed = 19; break;
                case 16: seed = 57; break;
                case 17: seed = 133; break;
                case 18: seed = 25; break;
                case 19: seed = 18; break;
                case 20: seed = 98; break;
                case 21: seed = 65; break;
                case 22: seed = 29; break;
                case 23: seed = 17; break;
                case 24: seed = 143; break;
                case 25: seed = 227; break;
                case 26: seed = 109; break;
                case 27: seed = 111; break;
                case 28: seed = 220; break;
                case 29: seed = 163; break;
                case 30: seed = 90; break;
                case 31: seed = 120; break;
                case 32: seed = 246; break;
                case 33: seed = 166; break;
                case 34: seed = 58; break;
                case 35: seed = 63; break;
                case 36: seed = 179; break;
                case 37: seed = 210; break;
                case 38: seed = 121; break;
                case 39: seed = 11; break;
                case 40: seed = 107; break;
                case 41: seed = 16; break;
                case 42: seed = 45; break;
                case 43: seed = 60; break;
                case 44: seed = 10; break;
                case 45: seed = 97; break;
                case 46: seed = 206; break;
                case 47: seed = 148; break;
                case 48: seed = 162; break;
                case 49: seed = 33; break;
                case 50: seed = 229; break;
                case 51: seed = 228; break;
                case 52: seed = 208; break;
                case 53: seed = 64; break;
                case 54: seed = 66; break;
                case 55: seed = 230; break;
                case 56: seed = 56; break;
                case 57: seed = 184; break;
                case 58: seed = 237; break;
                case 59: seed = 93; break;
                case 60: seed = 199; break;
                case 61: seed = 108; break;
                case 62: seed = 214; break;
                case 63: seed = 106; break;
                case 64: seed = 41; break;
                case 65: seed = 5; break;
                case 66: seed = 176; break;
                case 67: seed = 84; break;
                case 68: seed = 190; break;
                case 69: seed = 50; break;
                case 70: seed = 177; break;
                case 71: seed = 223; break;
                case 72: seed = 248; break;
                case 73: seed = 62; break;
                case 74: seed = 158; break;
                case 75: seed = 224; break;
                case 76: seed = 38; break;
                case 77: seed = 51; break;
                case 78: seed = 32; break;
                case 79: seed = 135; break;
                case 80: seed = 255; break;
                case 81: seed = 100; break;
                case 82: seed = 168; break;
                case 83: seed = 49; break;
                case 84: seed = 139; break;
                case 85: seed = 236; break;
                case 86: seed = 75; break;
                case 87: seed = 141; break;
                case 88: seed = 68; break;
                case 89: seed = 82; break;
                case 90: seed = 160; break;
                case 91: seed = 130; break;
                case 92: seed = 203; break;
                case 93: seed = 186; break;
                case 94: seed = 173; break;
                case 95: seed = 181; break;
                case 96: seed = 233; break;
                case 97: seed = 131; break;
                case 98: seed = 86; break;
                case 99: seed = 167; break;
                case 100: seed = 241; break;
                case 101: seed = 187; break;
                case 102: seed = 217; break;
                case 103: seed = 138; break;
                case 104: seed = 132; break;
                case 105: seed = 149; break;
                case 106: seed = 2; break;
                case 107: seed = 55; break;
                case 108: seed = 20; break;
                case 109: seed = 103; break;
                case 110: seed = 28; break;
                case 111: seed = 196; break;
                case 112: seed = 27; break;
                case 113: seed = 245; break;
                case 114: seed = 123; break;
                case 115: seed = 0; break;
                case 116: seed = 193; break;
                case 117: seed = 180; break;
                case 118: seed = 128; break;
                case 119: seed = 171; break;
                case 120: seed = 247; break;
                case 121: seed = 185; break;
                case 122: seed = 114; break;
                case 123: seed = 91; break;
                case 124: seed = 31; break;
                case 125: seed = 142; break;
                case 126: seed = 213; break;
                case 127: seed = 235; break;
                case 128: seed = 6; break;
                case 129: seed = 102; break;
                case 130: seed = 183; break;
                case 131: seed = 198; break;
                case 132: seed = 118; break;
                case 133: seed = 110; break;
                case 134: seed = 212; break;
                case 135: seed = 146; break;
                case 136: seed = 1; break;
                case 137: seed = 7; break;
                case 138: seed = 117; break;
                case 139: seed = 161; break;
                case 140: seed = 105; break;
                case 141: seed = 24; break;
                case 142: seed = 72; break;
                case 143: seed = 42; break;
                case 144: seed = 154; break;
                case 145: seed = 215; break;
                case 146: seed = 155; break;
                case 147: seed = 76; break;
                case 148: seed = 201; break;
                case 149: seed = 243; break;
                case 150: seed = 178; break;
                case 151: seed = 164; break;
                case 152: seed = 134; break;
                case 153: seed = 15; break;
                case 154: seed = 85; break;
                case 155: seed = 250; break;
                case 156: seed = 89; break;
                case 157: seed = 170; break;
                case 158: seed = 222; break;
                case 159: seed = 8; break;
                case 160: seed = 169; break;
                case 161: seed = 209; break;
                case 162: seed = 175; break;
                case 163: seed = 119; break;
                case 164: seed = 159; break;
                case 165: seed = 88; break;
                case 166: seed = 96; break;
                case 167: seed = 116; break;
                case 168: seed = 207; break;
                case 169: seed = 127; break;
                case 170: seed = 99; break;
                case 171: seed = 254; break;
                case 172: seed = 3; break;
                case 173: seed = 4; break;
                case 174: seed = 238; break;
                case 175: seed = 192; break;
                case 176: seed = 43; break;
                case 177: seed = 242; break;
                case 178: seed = 71; break;
                case 179: seed = 140; break;
                case 180: seed = 172; break;
                case 181: seed = 253; break;
                case 182: seed = 37; break;
                case 183: seed = 157; break;
                case 184: seed = 240; break;
                case 185: seed = 234; break;
                case 186: seed = 216; break;
                case 187: seed = 74; break;
                case 188: seed = 204; break;
                case 189: seed = 191; break;
                case 190: seed = 145; break;
                case 191: seed = 252; break;
                case 192: seed = 156; break;
                case 193: seed = 61; break;
                case 194: seed = 112; break;
                case 195: seed = 231; break;
                case 196: seed = 188; break;
                case 197: seed = 153; break;
                case 198: seed = 197; break;
                case 199: seed = 54; break;
                case 200: seed = 211; break;
                case 201: seed = 126; break;
                case 202: seed = 244; break;
                case 203: seed = 202; break;
                case 204: seed = 165; break;
                case 205: seed = 122; break;
                case 206: seed = 225; break;
                case 207: seed = 40; break;
                case 208: seed = 47; break;
                case 209: seed = 144; break;
                case 210: seed = 52; break;
                case 211: seed = 129; break;
                case 212: seed = 12; break;
                case 213: seed = 221; break;
                case 214: seed = 77; break;
                case 215: seed = 200; break;
                case 216: seed = 70; break;
                case 217: seed = 87; break;
                case 218: seed = 137; break;
                case 219: seed = 249; break;
                case 220: seed = 152; break;
                case 221: seed = 136; break;
                case 222: seed = 59; break;
                case 223: seed = 21; break;
                case 224: seed = 14; break;
                case 225: seed = 115; break;
                case 226: seed = 151; break;
                case 227: seed = 80; break;
                case 228: seed = 79; break;
                case 229: seed = 26; break;
                case 230: seed = 147; break;
                case 231: seed = 205; break;
                case 232: seed = 189; break;
                case 233: seed = 44; break;
                case 234: seed = 150; break;
                case 235: seed = 113; break;
                case 236: seed = 104; break;
                case 237: seed = 9; break;
                case 238: seed = 22; break;
                case 239: seed = 92; break;
                case 240: seed = 53; break;
                case 241: seed = 36; break;
                case 242: seed = 39; break;
                case 243: seed = 46; break;
                case 244: seed = 125; break;
                case 245: seed = 34; break;
                case 246: seed = 13; break;
                case 247: seed = 174; break;
                case 248: seed = 195; break;
                case 249: seed = 251; break;
                case 250: seed = 73; break;
                case 251: seed = 219; break;
                case 252: seed = 30; break;
                case 253: seed = 81; break;
                case 254: seed = 182; break;
                default: seed = 218; break;
            }
            int base = seed;
            int combined;
            // Two running keys come from salt ^ key: its low byte minus the seed for even
            // positions, and its second byte minus the seed for odd positions. Each is wrapped
            // into 0 to 255; for example, a low byte of 5 with seed 20 gives 5 - 20 = -15, which
            // wraps to 241.
            int evenKey = ((combined = salt ^ key) & 0xff) - base;
            if (evenKey < 0) {
                evenKey += 256;
            }
            int oddKey = ((combined & 0xffff) >>> 8) - base;
            if (oddKey < 0) {
                oddKey += 256;
            }
            // Even and odd positions use separate running keys, so each parity forms its own chain
            // that the other never affects.
            for (int index = 0; index < chars.length; index++) {
                int parity = index % 2;
                int position = index;
                char original = chars[position];
                if (parity == 0) {
                    chars[position] = (char) (original ^ evenKey);
                    // After each char, the key is rotated right by 3 within a byte and XORed with
                    // the char just decoded, so each later char at that parity depends on all
                    // earlier ones. For a key of 10 and a decoded char of 0: 10 >>> 3 = 1, 10 << 5
                    // = 320, 1 | 320 = 321, and 321 & 0xff = 65.
                    evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[index]) & 0xff;
                } else {
                    chars[position] = (char) (original ^ oddKey);
                    oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[index]) & 0xff;
                }
            }
            // Interned and cached, so every later lookup of this slot returns the same String
            // object.
            decodedCache[slot] = new String(chars).intern();
        }
        return decodedCache[slot];
    }

    // Throws any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The RuntimeException return type lets callers write throw rethrow(x), which tells the
        // compiler the path ends there. The cast to T is unchecked and erased at run time, so the
        // original Throwable is thrown as it is, without a wrapper.
        throw (T) thrown;
    }
}
