/*
 * Chooses and shows a modal license or subscription dialog for the product held by a CacheView,
 * then records on that view whether a prompt is still needed. show is the entry point. It rebuilds
 * a 64-bit key from char, short and int parts, derives a key for each callee by XOR with a fixed
 * constant, and splits keys back into parts for callees that take them split. Depending on a
 * Condition check, wizard availability and a subscription lookup, it builds either a wizard dialog
 * or a panel-based dialog through one shared SubscriptionDialogFactory. Text for the confirmation
 * prompt comes from a static table of encoded strings, unmasked at class load and decoded per slot
 * on demand with a cache.
 */
package com.Q.I.Q.dialog;

import com.product.assets.model.AssetData;
import com.product.ide.core.Condition;
import com.product.ide.core.LicenseInfo;
import com.product.ide.core.MessageFormatter;
import com.product.ide.core.ProductInfo;
import com.jetbrains.codeWithMe.model.ReflectionHelper;
import com.Q.I.Q.Q.subscriptions.BannerModel;
import com.Q.I.Q.Q.subscriptions.BindingHost;
import com.Q.I.Q.Q.subscriptions.LicenseEvent;
import com.product.ide.core.dialog.subscriptions.SubscriptionDialogFactory;
import com.product.ide.core.dialog.subscriptions.SubscriptionPanel;
import com.Q.I.Q.Q.subscriptions.WizardHost;
import com.product.ide.core.dialog.subscriptions.banner.BannerImpl;
import com.product.ide.core.results.BannerResult;
import com.intellij.openapi.application.ApplicationNamesInfo;
import com.intellij.openapi.ui.DialogWrapper;
import com.intellij.openapi.ui.MessageDialogBuilder;
import com.intellij.util.ui.JBUI;

import java.awt.Component;
import java.awt.Dimension;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.concurrent.Executor;

import javax.swing.SwingUtilities;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class DialogHelper implements DialogAction {
    /**
     * Minimum size for the panel-based dialog. createOldDialog enlarges a packed dialog to at
     * least this width and height, but never shrinks it.
     */
    private static final Dimension dialogSize = new Dimension(860, 580);

    /**
     * Posts each task to the Swing event dispatch thread with invokeLater, so work the factory
     * submits runs later on the UI thread rather than on the caller's thread.
     */
    private static final Executor uiExecutor = r -> SwingUtilities.invokeLater(r);
    /**
     * Built once per helper with the event-thread executor. Both createDialog and createOldDialog
     * build their content through it.
     */
    private final SubscriptionDialogFactory dialogFactory;

    public DialogHelper() {
        this.dialogFactory = new SubscriptionDialogFactory(uiExecutor);
    }

    /**
     * Picks exactly one main dialog per call. If the condition holds, only the panel dialog is
     * shown. Otherwise, when the wizard is available and no active subscription resolves, only the
     * wizard is shown. In every other case an optional product notice comes first, then the panel
     * dialog. The finally block runs on every one of these paths, including early returns and
     * exceptions.
     */
    @Override
    public void show(CacheView context, char keyHigh, short keyMid, int keyLow) {
        // Reassemble the 64-bit key from its three parts
        long key = (long) keyHigh << 48 | (long) keyMid << 48 >>> 16 | (long) keyLow << 32 >>> 32;
        // Packing is lossless. For parts high=1, mid=2, low=3 the key is 0x0001000200000003. A
        // negative short such as mid=-1 still fills only bits 32 to 47, because shifting left 48
        // and then unsigned right 16 drops the sign-extended bits.
        long conditionKey = key ^ 0x91060226b70L;
        long oldDialogKey = key ^ 0x5cb48b6ff75dL;
        long subscriptionKey = key ^ 0x7691c6c435f6L;
        // Splits a derived key into the char/short/int form hasActiveSubscription expects: bits 48
        // to 63, bits 32 to 47, and the low 32 bits, which is the inverse of the packing in show.
        int subscriptionHigh = (int) (subscriptionKey >>> 48);
        int subscriptionMid = (int) (subscriptionKey << 16 >>> 48);
        int subscriptionLow = (int) (subscriptionKey << 32 >>> 32);
        long wizardKey = key ^ 0x74802024e4f1L;
        int wizardHigh = (int) (wizardKey >>> 48);
        int wizardMid = (int) (wizardKey << 16 >>> 48);
        int wizardLow = (int) (wizardKey << 32 >>> 32);
        long noticeKey = key ^ 0x2639bd44f13cL;
        long noticeDialogKey = key ^ 0x2aab82453211L;
        Condition condition = Condition.getInstance();
        try {
            DialogContext dialogContext = new DialogContext();
            // When the condition is met, the wizard and the notice are both skipped. The early
            // return still reaches the finally block, so the result is recorded.
            if (condition.isMet(conditionKey)) {
                createOldDialog(context, oldDialogKey, dialogContext).show();
                return;
            }

            // The subscription lookup runs only when the wizard is available, since the &&
            // short-circuits. The wizard is chosen only when no active subscription resolves for
            // the product.
            if (WizardSupport.isAvailable()
                    && !hasActiveSubscription((char) subscriptionHigh, (short) subscriptionMid, context, subscriptionLow)) {
                createDialog(context, (char) wizardHigh, dialogContext, (short) wizardMid, wizardLow).show();
                return;
            }

            ProductInfo product = context.getProduct();
            // The notice is considered only when shouldShowPrompt is false, meaning a license
            // exists and its asset is either missing or active. ProductNoticeDialog.shouldShow
            // makes the final decision.
            if (!shouldShowPrompt(context) && ProductNoticeDialog.shouldShow(product, noticeKey)) {
                new ProductNoticeDialog(noticeDialogKey, context.getProductDetails(product)).show();
            }
            createOldDialog(context, oldDialogKey, dialogContext).show();
        } finally {
            // Recomputed after the dialogs close, so it reflects any license change made through
            // them. The view is told true when no prompt is needed. This also runs when a dialog
            // throws, and the exception still propagates afterward.
            boolean shouldHide = !shouldShowPrompt(context);
            context.setResult(shouldHide);
        }
    }

    /**
     * Builds the wizard from the product of the view, opens it with the ACTION event and the
     * shared DialogContext, and wraps it in a WizardDialog. The fixed size is passed through
     * JBUI.scale so it grows on high-DPI screens.
     */
    @NotNull
    private DialogWrapper createDialog(CacheView model, char keyHigh, @NotNull DialogContext context, short keyMid, int keyLow) {
        long key = (long) keyHigh << 48 | (long) keyMid << 48 >>> 16 | (long) keyLow << 32 >>> 32;
        long wizardKey = key ^ 0x506fd98edbc0L;
        int wizardHigh = (int) (wizardKey >>> 48);
        int wizardMid = (int) (wizardKey << 16 >>> 48);
        int wizardLow = (int) (wizardKey << 32 >>> 32);
        long openKey = key ^ 0x74979b8a9f9cL;

        // The factory takes the split form of a second derived key, while open below takes a whole
        // long.
        WizardHost host = dialogFactory.createWizard((char) wizardHigh, model, (short) wizardMid, wizardLow, model.getProduct());
        host.open(openKey, LicenseEvent.ACTION, context);
        WizardDialog dialog = new WizardDialog(host, model);
        dialog.setSize(JBUI.scale(720), JBUI.scale(562));

        return dialog;
    }

    /**
     * Builds the panel-based dialog. It collects the product (when present) and then the view's
     * plugin list into one list, hands that list to a factory panel, and opens the panel before
     * wrapping it in a modal ProductDialog. Any Throwable, checked or not, leaves through rethrow
     * unchanged.
     */
    @NotNull
    private DialogWrapper createOldDialog(CacheView model, long key, @NotNull DialogContext context) {
        try {
            long panelKey = key ^ 0x45287ff84757L;
            long openKey = key ^ 0x5ca330c18c30L;
            long dialogKey = key ^ 0x3670efeba9eeL;
            int dialogHigh = (int) (dialogKey >>> 48);
            int dialogMid = (int) (dialogKey << 16 >>> 48);
            int dialogLow = (int) (dialogKey << 32 >>> 32);

            // Order matters. The product's entry is added before the plugin list's, so consumers
            // of the panel see it first.
            ArrayList<Object> pluginList = new ArrayList<>();
            ProductInfo product = model.getProduct();
            if (product != null) {
                // Both calls on pluginList are resolved by reflection from a numeric id plus this
                // method's key, and then invoked with arguments prepared by
                // ReflectionHelper.toArgs.
                Object[] args = ReflectionHelper.toArgs(product);
                Method adder = ReflectionHelper.findMethod(-4342673502642898082L, key);
                try {
                    adder.invoke(pluginList, args);
                } catch (InvocationTargetException inv) {
                    throw inv.getTargetException();
                }
            }
            // Unlike the product, the plugin list is added without a null check.
            Object[] args = ReflectionHelper.toArgs(model.getPluginList());
            Method adder = ReflectionHelper.findMethod(-4343800318929191854L, key);
            try {
                adder.invoke(pluginList, args);
            } catch (InvocationTargetException inv) {
                throw inv.getTargetException();
            }

            SubscriptionPanel panel = dialogFactory.createPanel(model, pluginList, panelKey);
            panel.open(openKey, LicenseEvent.ACTION, context);

            ProductDialog dialog = new ProductDialog((char) dialogHigh, panel, (short) dialogMid, dialogLow, model);
            // Packing first gives the dialog its preferred size. The lines below then take the
            // larger value per axis, so a packed size of 900x500 becomes 900x580.
            dialog.pack();

            Dimension current = dialog.getSize();
            int w = Math.max(current.width, dialogSize.width);
            int h = Math.max(current.height, dialogSize.height);
            dialog.setSize(w, h);
            dialog.setModal(true);

            return dialog;
        } catch (Throwable thrown) {
            // rethrow is declared to return RuntimeException, so writing throw here satisfies the
            // compiler, while the original Throwable propagates as is.
            throw rethrow(thrown);
        }
    }

    /**
     * Returns true when there is no product, no license for it, or the
     * license's asset is inactive.
     */
    private static boolean shouldShowPrompt(CacheView model) {
        // A license with no asset counts as not needing a prompt. Only a missing product, a
        // missing license, or an asset whose isActive is false gives true.
        ProductInfo product = model.getProduct();
        if (product == null) {
            return true;
        }

        LicenseInfo license = model.findLicense(product);
        if (license == null) {
            return true;
        }

        AssetData asset = license.getAsset();
        if (asset == null) {
            return false;
        }
        if (!asset.isActive()) {
            return true;
        }

        return false;
    }

    /**
     * Returns true only when the view has a product and BindingHost.resolveResult yields a
     * non-null result for it. A missing product short-circuits to false before any lookup.
     */
    private static boolean hasActiveSubscription(char keyHigh, short keyMid, @NotNull CacheView model, int keyLow) {
        // The parts are packed the same way as in show and then XORed with a fixed constant before
        // the lookup.
        long key = ((long) keyHigh << 48 | (long) keyMid << 48 >>> 16 | (long) keyLow << 32 >>> 32) ^ 0x2018e17032fbL;
        ProductInfo product = model.getProduct();
        if (product == null) {
            return false;
        }
        if (BindingHost.resolveResult(key, product, model) != null) {
            return true;
        }
        return false;
    }

    /**
     * Asks the user for confirmation with a two-button message dialog
     * unless {@link CacheView#isExpired()} is already true.
     *
     * @param frame Parent component
     * @return true if the model is expired or the user chose the first button
     */
    private static boolean confirmProductAction(long key, CacheView model, Component frame) {
        // An expired model skips the dialog entirely and counts as confirmation.
        boolean isExpired = model.isExpired();
        if (isExpired) {
            return true;
        }

        String productName = ApplicationNamesInfo.getInstance().getFullProductName();
        // Each piece of text comes from decodeString with a table index, a salt and the low 32
        // bits of key. The decoded message is then formatted with the full IDE product name from
        // ApplicationNamesInfo.
        String message = MessageFormatter.format(decodeString(1102691910 - 19127, 1102691910 - 17471, (int) key), productName);
        String title = MessageFormatter.format(decodeString(1102691910 - 19128, -1102691910 - -(char) -31038, (int) key));

        String confirmText = MessageFormatter.format(decodeString(1102691910 - 19129, 1102691910 - 30136, (int) key));
        String cancelText = MessageFormatter.format(decodeString(1102691910 - 19130, 1102691910 - 23877, (int) key));

        // Cancel is the default button, so pressing Enter does not confirm.
        MessageDialogBuilder.Message msgBuilder = new MessageDialogBuilder.Message(title, message)
                .buttons(confirmText, cancelText)
                .defaultButton(cancelText);

        // show returns the label of the chosen button. Comparing it to the confirm label makes
        // closing the dialog or choosing cancel both return false. The project is passed as null,
        // so the dialog is parented only by frame.
        return confirmText.equals(msgBuilder.show(null, frame));
    }

    /**
     * Returns null for any banner model that is not a BannerImpl, including null, since instanceof
     * is false for null. Otherwise it returns whatever the implementation's getResult gives for
     * the split form of a derived key, which may itself be null.
     */
    @Nullable
    static BannerResult findHandler(long key, BannerModel bindingPair) {
        long resultKey = key ^ 0x6ff0f7059395L;
        int resultHigh = (int) (resultKey >>> 48);
        int resultMid = (int) (resultKey << 16 >>> 48);
        int resultLow = (int) (resultKey << 32 >>> 32);
        if (!(bindingPair instanceof BannerImpl)) {
            return null;
        }
        BannerImpl impl = (BannerImpl) bindingPair;
        BannerResult primary = impl.getResult((char) resultHigh, (short) resultMid, resultLow);
        return primary;
    }

    private static final String[] encodedStrings;
    private static final String[] decodedStrings;

    static {
        // Fills the 15-slot encoded table by reading two blobs one after the other. In each blob,
        // the first segment's length comes from the starting value of segmentLength, and every
        // later segment is preceded by one char that gives its length. Each blob is unmasked with
        // its own key.
        String[] strings = new String[15];
        int count = 0;
        String blob = "";
        int blobLength = ""
                .length();
        char segmentLength = '!';
        int position = -1;
        int blobKey = 122;
        boolean lastBlob = false;
        // Each segment is preceded by a char holding its length
        while (true) {
            // Starting position at -1 and incrementing first makes the same step work for both
            // cases: it lands on index 0 for the first segment and steps past the length char for
            // every later one.
            position++;
            strings[count++] = unmask(blob.substring(position, position + segmentLength), blobKey);
            // After a segment, position points at the next length char. Reaching the blob's end
            // switches to the second blob once, and the next end stops the loop.
            if ((position += segmentLength) < blobLength) {
                segmentLength = blob.charAt(position);
                continue;
            }
            if (lastBlob) {
                break;
            }
            lastBlob = true;
            blob = "";
            blobLength = ""
                    .length();
            segmentLength = '\u0019';
            position = -1;
            blobKey = 79;
        }
        encodedStrings = strings;
        // The decode cache is the same size as the encoded table, and its slots stay null until
        // decodeString first fills them.
        decodedStrings = new String[15];
    }

    /**
     * Each char is XORed with blobKey XOR a mask that cycles through seven fixed values by
     * position. Applying it twice restores the input. The do-while touches index 0 before testing
     * the length, so segments must be non-empty. Results are interned.
     */
    private static String unmask(String segment, int blobKey) {
        char[] chars = segment.toCharArray();
        int index = 0;
        do {
            int mask;
            switch (index % 7) {
                case 0: mask = 29; break;
                case 1: mask = 43; break;
                case 2: mask = 2; break;
                case 3: mask = 40; break;
                case 4: mask = 84; break;
                case 5: mask = 87; break;
                default: mask = 43; break;
            }
            chars[index] = (char) (chars[index] ^ (blobKey ^ mask));
            index++;
        } while (index < chars.length);
        return new String(chars).intern();
    }

    /**
     * Maps index and key to a slot, returns the cached string if present, and otherwise decodes
     * the slot's table entry with a running two-lane XOR. The decoded string is then cached. The
     * slot must fall within the 15 entries of both tables.
     */
    private static String decodeString(int index, int salt, int key) {
        int slot = (index ^ key ^ 4092) & 65535;
        String cached = decodedStrings[slot];
        if (cached != null) {
            return cached;
        }


        char[] enc = encodedStrings[slot].toCharArray();
        int k_ = 116; // Default key
        // The starting key comes from a fixed substitution of the low byte of the entry's first
        // encoded char. It is read before any decoding, and byte 255 falls through to the default.
        switch (enc[0] & 255) {
            case 0: k_ = 139; break;
            case 1: k_ = 57; break;
            case 2: k_ = 231; break;
            case 3: k_ = 235; break;
            case 4: k_ = 205; break;
            case 5: k_ = 185; break;
            case 6: k_ = 252; break;
            case 7: k_ = 60; break;
            case 8: k_ = 132; break;
            case 9: k_ = 187; break;
            case 10: k_ = 146; break;
            case 11: k_ = 248; break;
            case 12: k_ = 251; break;
            case 13: k_ = 120; break;
            case 14: k_ = 171; break;
            case 15: k_ = 37; break;
            case 16: k_ = 206; break;
            case 17: k_ = 234; break;
            case 18: k_ = 229; break;
            case 19: k_ = 188; break;
            case 20: k_ = 24; break;
            case 21: k_ = 58; break;
            case 22: k_ = 254; break;
            case 23: k_ = 22; break;
            case 24: k_ = 106; break;
            case 25: k_ = 2; break;
            case 26: k_ = 198; break;
            case 27: k_ = 149; break;
            case 28: k_ = 39; break;
            case 29: k_ = 225; break;
            case 30: k_ = 69; break;
            case 31: k_ = 131; break;
            case 32: k_ = 130; break;
            case 33: k_ = 55; break;
            case 34: k_ = 4; break;
            case 35: k_ = 239; break;
            case 36: k_ = 216; break;
            case 37: k_ = 126; break;
            case 38: k_ = 19; break;
            case 39: k_ = 201; break;
            case 40: k_ = 117; break;
            case 41: k_ = 200; break;
            case 42: k_ = 36; break;
            case 43: k_ = 118; break;
            case 44: k_ = 168; break;
            case 45: k_ = 160; break;
            case 46: k_ = 8; break;
            case 47: k_ = 191; break;
            case 48: k_ = 68; break;
            case 49: k_ = 174; break;
            case 50: k_ = 232; break;
            case 51: k_ = 177; break;
            case 52: k_ = 49; break;
            case 53: k_ = 181; break;
            case 54: k_ = 95; break;
            case 55: k_ = 221; break;
            case 56: k_ = 11; break;
            case 57: k_ = 45; break;
            case 58: k_ = 65; break;
            case 59: k_ = 54; break;
            case 60: k_ = 101; break;
            case 61: k_ = 164; break;
            case 62: k_ = 133; break;
            case 63: k_ = 10; break;
            case 64: k_ = 186; break;
            case 65: k_ = 190; break;
            case 66: k_ = 66; break;
            case 67: k_ = 63; break;
            case 68: k_ = 23; break;
            case 69: k_ = 16; break;
            case 70: k_ = 202; break;
            case 71: k_ = 169; break;
            case 72: k_ = 38; break;
            case 73: k_ = 1; break;
            case 74: k_ = 155; break;
            case 75: k_ = 242; break;
            case 76: k_ = 219; break;
            case 77: k_ = 208; break;
            case 78: k_ = 97; break;
            case 79: k_ = 9; break;
            case 80: k_ = 170; break;
            case 81: k_ = 94; break;
            case 82: k_ = 244; break;
            case 83: k_ = 43; break;
            case 84: k_ = 247; break;
            case 85: k_ = 107; break;
            case 86: k_ = 136; break;
            case 87: k_ = 179; break;
            case 88: k_ = 220; break;
            case 89: k_ = 59; break;
            case 90: k_ = 64; break;
            case 91: k_ = 224; break;
            case 92: k_ = 199; break;
            case 93: k_ = 5; break;
            case 94: k_ = 96; break;
            case 95: k_ = 98; break;
            case 96: k_ = 241; break;
            case 97: k_ = 73; break;
            case 98: k_ = 211; break;
            case 99: k_ = 215; break;
            case 100: k_ = 192; break;
            case 101: k_ = 173; break;
            case 102: k_ = 137; break;
            case 103: k_ = 140; break;
            case 104: k_ = 67; break;
            case 105: k_ = 53; break;
            case 106: k_ = 81; break;
            case 107: k_ = 6; break;
            case 108: k_ = 75; break;
            case 109: k_ = 33; break;
            case 110: k_ = 113; break;
            case 111: k_ = 178; break;
            case 112: k_ = 166; break;
            case 113: k_ = 105; break;
            case 114: k_ = 233; break;
            case 115: k_ = 71; break;
            case 116: k_ = 142; break;
            case 117: k_ = 72; break;
            case 118: k_ = 17; break;
            case 119: k_ = 70; break;
            case 120: k_ = 159; break;
            case 121: k_ = 134; break;
            case 122: k_ = 40; break;
            case 123: k_ = 28; break;
            case 124: k_ = 213; break;
            case 125: k_ = 228; break;
            case 126: k_ = 207; break;
            case 127: k_ = 110; break;
            case 128: k_ = 90; break;
            case 129: k_ = 15; break;
            case 130: k_ = 56; break;
            case 131: k_ = 240; break;
            case 132: k_ = 158; break;
            case 133: k_ = 93; break;
            case 134: k_ = 48; break;
            case 135: k_ = 143; break;
            case 136: k_ = 21; break;
            case 137: k_ = 223; break;
            case 138: k_ = 227; break;
            case 139: k_ = 77; break;
            case 140: k_ = 91; break;
            case 141: k_ = 122; break;
            case 142: k_ = 230; break;
            case 143: k_ = 50; break;
            case 144: k_ = 180; break;
            case 145: k_ = 100; break;
            case 146: k_ = 161; break;
            case 147: k_ = 129; break;
            case 148: k_ = 153; break;
            case 149: k_ = 121; break;
            case 150: k_ = 27; break;
            case 151: k_ = 35; break;
            case 152: k_ = 218; break;
            case 153: k_ = 162; break;
            case 154: k_ = 124; break;
            case 155: k_ = 197; break;
            case 156: k_ = 42; break;
            case 157: k_ = 253; break;
            case 158: k_ = 89; break;
            case 159: k_ = 111; break;
            case 160: k_ = 214; break;
            case 161: k_ = 32; break;
            case 162: k_ = 141; break;
            case 163: k_ = 86; break;
            case 164: k_ = 255; break;
            case 165: k_ = 80; break;
            case 166: k_ = 13; break;
            case 167: k_ = 112; break;
            case 168: k_ = 246; break;
            case 169: k_ = 102; break;
            case 170: k_ = 167; break;
            case 171: k_ = 163; break;
            case 172: k_ = 144; break;
            case 173: k_ = 172; break;
            case 174: k_ = 243; break;
            case 175: k_ = 62; break;
            case 176: k_ = 135; break;
            case 177: k_ = 47; break;
            case 178: k_ = 74; break;
            case 179: k_ = 92; break;
            case 180: k_ = 183; break;
            case 181: k_ = 18; break;
            case 182: k_ = 104; break;
            case 183: k_ = 194; break;
            case 184: k_ = 203; break;
            case 185: k_ = 14; break;
            case 186: k_ = 85; break;
            case 187: k_ = 138; break;
            case 188: k_ = 123; break;
            case 189: k_ = 156; break;
            case 190: k_ = 30; break;
            case 191: k_ = 52; break;
            case 192: k_ = 189; break;
            case 193: k_ = 217; break;
            case 194: k_ = 7; break;
            case 195: k_ = 76; break;
            case 196: k_ = 226; break;
            case 197: k_ = 210; break;
            case 198: k_ = 119; break;
            case 199: k_ = 195; break;
            case 200: k_ = 250; break;
            case 201: k_ = 46; break;
            case 202: k_ = 152; break;
            case 203: k_ = 236; break;
            case 204: k_ = 150; break;
            case 205: k_ = 127; break;
            case 206: k_ = 108; break;
            case 207: k_ = 41; break;
            case 208: k_ = 51; break;
            case 209: k_ = 196; break;
            case 210: k_ = 87; break;
            case 211: k_ = 83; break;
            case 212: k_ = 184; break;
            case 213: k_ = 29; break;
            case 214: k_ = 26; break;
            case 215: k_ = 44; break;
            case 216: k_ = 114; break;
            case 217: k_ = 103; break;
            case 218: k_ = 245; break;
            case 219: k_ = 148; break;
            case 220: k_ = 222; break;
            case 221: k_ = 0; break;
            case 222: k_ = 145; break;
            case 223: k_ = 176; break;
            case 224: k_ = 109; break;
            case 225: k_ = 128; break;
            case 226: k_ = 193; break;
            case 227: k_ = 84; break;
            case 228: k_ = 147; break;
            case 229: k_ = 79; break;
            case 230: k_ = 157; break;
            case 231: k_ = 31; break;
            case 232: k_ = 165; break;
            case 233: k_ = 61; break;
            case 234: k_ = 151; break;
            case 235: k_ = 99; break;
            case 236: k_ = 154; break;
            case 237: k_ = 25; break;
            case 238: k_ = 238; break;
            case 239: k_ = 175; break;
            case 240: k_ = 115; break;
            case 241: k_ = 125; break;
            case 242: k_ = 212; break;
            case 243: k_ = 20; break;
            case 244: k_ = 82; break;
            case 245: k_ = 237; break;
            case 246: k_ = 34; break;
            case 247: k_ = 88; break;
            case 248: k_ = 249; break;
            case 249: k_ = 204; break;
            case 250: k_ = 209; break;
            case 251: k_ = 3; break;
            case 252: k_ = 78; break;
            case 253: k_ = 182; break;
            case 254: k_ = 12; break;
        }
        int k__ = k_;
        // Each lane's key is one byte of key XOR salt minus the substituted value, wrapped into 0
        // to 255. For example, a low byte of 10 with a substituted value of 20 gives -10, which
        // becomes 246.
        int op = key ^ salt;
        int rKey1 = (op & 255) - k__;
        if (rKey1 < 0) {
            rKey1 += 256;
        }
        int rKey2 = ((op & 65535) >>> 8) - k__;
        if (rKey2 < 0) {
            rKey2 += 256;
        }
        
        // Even positions use the first lane and odd positions the second. After each char, the
        // lane key is rotated right by 3 within 8 bits and XORed with the char just decoded, so
        // 0x01 becomes 0x20 before the XOR. Every char therefore depends on the earlier decoded
        // chars in its lane.
        for (int i = 0; i < enc.length; i++) {
            if (i % 2 == 0) {
                enc[i] = (char) (enc[i] ^ rKey1);
                int plain = enc[i];
                rKey1 = (rKey1 >>> 3 | rKey1 << 5) & 255;
                rKey1 = (rKey1 ^ plain) & 255;
            } else {
                enc[i] = (char) (enc[i] ^ rKey2);
                int plain = enc[i];
                rKey2 = (rKey2 >>> 3 | rKey2 << 5) & 255;
                rKey2 = (rKey2 ^ plain) & 255;
            }
        }

        // Interned and stored in the slot, so later calls with any arguments that map to this slot
        // return this string without decoding again.
        String result = new String(enc).intern();
        decodedStrings[slot] = result;
        return result;
    }

    // Throws a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // Because of erasure, the cast to T performs no runtime check. The compiler infers T as
        // RuntimeException at the call site, so checked exceptions pass through without a throws
        // clause.
        throw (T) thrown;
    }
}
