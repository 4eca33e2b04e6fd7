/*
 * Builds and shows a modal licensing wizard for a LicenseContext, then stores on the context
 * whether an agreement is still awaiting acceptance. showDialog derives several long keys from its
 * key argument by XOR and uses the context's product, entry and agreement state to pick a dialog.
 * createReflectiveDialog fills a step list through a method found by ReflectionHelper and wraps it
 * in a StepsWizardDialog; createDialog wraps an action flow in a fixed-size LicenseWizardDialog.
 * Several keys travel as a 32-bit high part plus two 16-bit parts and are reassembled by the
 * receiving method. Dialog text for confirmProductAction comes from decodeString, which reads the
 * static table and caches each entry after its first use.
 */
package com.intellij.ide.plugins.newui.list;

import com.intellij.openapi.application.ApplicationNamesInfo;
import com.intellij.openapi.ui.DialogWrapper;
import com.intellij.openapi.ui.MessageDialogBuilder;
import com.intellij.util.ui.JBUI;
import com.app.plugin.core.trial.dialog.steps.TrialWizard;
import com.jetbrains.codeWithMe.model.ReflectionHelper;
import com.app.common.agreement.AgreementProvider;

import java.awt.Component;
import java.awt.Dimension;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.concurrent.Executor;

import javax.swing.SwingUtilities;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Launcher whose only instance state is the scheduler field, so dialogs are built fresh on each
 * showDialog call and nothing is kept between calls.
 */
public class ActivationDialogs implements DialogLauncher
{
    /**
     * Minimum size for the step wizard: createReflectiveDialog enlarges each packed dimension to
     * at least this value, so a packed 700x600 dialog ends up 860x600.
     */
    private static final Dimension DEFAULT_SIZE = new Dimension(860, 580);
    /**
     * Hands each runnable to SwingUtilities.invokeLater, so it runs later on the Swing event
     * dispatch thread and never synchronously on the calling thread.
     */
    private static final Executor UI_EXECUTOR = runnable -> SwingUtilities.invokeLater(runnable);
    /**
     * Encoded entries filled once by the static initializer; decodeString reads slots 0 to 14 by
     * computed index.
     */
    private static final String[] strings;
    /**
     * Same length as strings; a slot stays null until decodeString first decodes that index, after
     * which the interned result is returned directly.
     */
    private static final String[] stringCache;
    
    static {
        // Unpack the masked string table; entries are decoded lazily by decodeString
        final String[] decoded = new String[15];
        // Next free slot in decoded; each unmasked chunk takes one slot, in the order it appears.
        int count = 0;
        String packed = "";
        int packedLength = packed.length();
        // Length of the first chunk; each later chunk length is read from the character stored
        // just after the previous chunk.
        int chunkLength = 33;
        // Starts at -1 because the loop increments before reading, so the first chunk begins at 0;
        // later increments step past the stored length character.
        int offset = -1;
        // XOR base for the first block; the second block switches to its own base.
        int key = 92;
        // Marks that the second block is in progress, so running out of its text ends the loop
        // instead of starting another block.
        boolean lastBlock = false;
        // Exits only through the break below, once both blocks have been consumed.
        while (true) {
            ++offset;
            // Copies the chunk into its own array so it can be unmasked in place without touching
            // the packed text.
            final char[] chars = packed.substring(offset, offset + chunkLength).toCharArray();
            int position = 0;
            do {
                final int mask;
                // The mask repeats every seven positions, so positions 0, 7 and 14 share mask 60
                // while position 3 uses 24.
                switch (position % 7) {
                    case 0: {
                        mask = 60;
                        break;
                    }
                    case 1: {
                        mask = 119;
                        break;
                    }
                    case 2: {
                        mask = 126;
                        break;
                    }
                    case 3: {
                        mask = 24;
                        break;
                    }
                    case 4: {
                        mask = 42;
                        break;
                    }
                    case 5: {
                        mask = 118;
                        break;
                    }
                    default: {
                        mask = 5;
                        break;
                    }
                }
                // XOR with key combined with the positional mask; applying the same mask a second
                // time would restore the stored character.
                chars[position] ^= (char) (key ^ mask);
                ++position;
            } while (position < chars.length);
            // Interned so equal entries share one String instance.
            decoded[count++] = new String(chars).intern();
            // Moves past the chunk; if text remains, the character at the new offset is the next
            // chunk's length, and the following increment skips it.
            offset += chunkLength;
            if (offset < packedLength) {
                chunkLength = packed.charAt(offset);
                continue;
            }
            // The second pass resets offset, first chunk length and key for the other block, so
            // its chunks fill the slots after those of the first block.
            if (lastBlock) {
                break;
            }
            packed = "";
            packedLength = packed.length();
            chunkLength = 25;
            offset = -1;
            key = 96;
            lastBlock = true;
        }
        // Published only after both blocks are unmasked, so decodeString never sees a partly
        // filled table.
        strings = decoded;
        stringCache = new String[15];
    }
    
    /**
     * Built with UI_EXECUTOR, so any runnable it passes to that executor runs later on the event
     * dispatch thread.
     */
    private final com.app.plugin.core.trial.dialog.DialogScheduler helper = new com.app.plugin.core.trial.dialog.DialogScheduler(UI_EXECUTOR);
    
    /**
     * Shows at most one wizard per path, possibly preceded by a trial info dialog, and records the
     * agreement state on the context after every path, including an exception.
     */
    @Override
    public void showDialog(final LicenseContext context, final long key) {
        // Each derived key is the caller's key XORed with its own constant, so every callee gets a
        // distinct value from the one argument.
        final long enabledKey = key ^ 0x78e5ff2a666fL;
        final long dialogKey = key ^ 0x6972a734e896L;
        final long checkKey = key ^ 0xaeefac22d8aL;
        final long packed = key ^ 0x4059604abf7dL;
        // Splits packed into the upper 32 bits and two 16-bit parts, for example 0x123456789ABC
        // gives high 0x1234, middle 0x5678 and low 0x9ABC; createDialog rebuilds the same long
        // from them.
        final int high = (int) (packed >>> 32);
        final int middle = (int) ((packed << 32) >>> 48);
        final int low = (int) ((packed << 48) >>> 48);
        final long licenseKey = key ^ 0x5b012c54f1abL;
        final long trialKey = key ^ 0x16855d8a0c2aL;
        // Service singleton consulted only for the feature flag that selects the step wizard.
        com.app.plugin.core.AppServices services = com.app.plugin.core.AppServices.getInstance();
        // The finally block re-reads canShow after any dialog has closed, so the stored flag
        // reflects changes made inside the dialog.
        try {
            // One argument object is shared by whichever wizard is built and attached to its
            // primary slot.
            final MethodArgument methodArgument = new MethodArgument();
            // With the feature enabled, the step wizard is shown directly and the edition and
            // entry checks are skipped.
            if (services.isFeatureEnabled(enabledKey)) {
                this.createReflectiveDialog(context, dialogKey, methodArgument).show();
                return;
            }
            // The action-flow wizard is used only when EditionChecker reports availability and no
            // entry resolves for the product; a missing product also counts as no entry.
            if (EditionChecker.isAvailable() && !hasEntry(checkKey, context)) {
                // low is an int holding 16 bits, for example 0x9ABC; the short cast makes it
                // negative, which createDialog cancels by masking back to 16 bits.
                final DialogWrapper dialog = this.createDialog(high, context, middle, methodArgument, (short) low);
                dialog.show();
                return;
            }
            final com.app.plugin.core.Product productEntity = context.getProduct();
            // !canShow holds only when product and entry both exist and the agreement is null or
            // accepted; only then may the trial info dialog appear first.
            if (!canShow(context) && TrialInfoDialog.shouldShow(licenseKey, productEntity)) {
                new TrialInfoDialog(context.getTrialInfo(productEntity), trialKey).show();
            }
            // Reached on every path that did not return above, so the step wizard follows any
            // trial info dialog.
            final DialogWrapper dialog2 = this.createReflectiveDialog(context, dialogKey, methodArgument);
            dialog2.show();
        }
        finally {
            // Always record the agreement state, whichever dialog was shown
            context.setConfirmed(!canShow(context));
        }
    }
    
    @NotNull
    private DialogWrapper createDialog(final int high, @NotNull final LicenseContext context, final int middle, @NotNull final MethodArgument methodArgument, final short low) {
        // Rebuilds the long split in showDialog: middle is moved to bits 16 to 31 and low is
        // masked to 16 bits, so high 0x1234, middle 0x5678 and low (short) 0x9ABC give
        // 0x123456789ABC despite the negative short.
        final long combined = (long) high << 32 | (long) middle << 48 >>> 32 | (long) low << 48 >>> 48;
        final long modalKey = combined ^ 0x3afda95fb64L;
        final long sizeKey = combined ^ 0x3ab82d96f82eL;
        // sizeKey is split the same way, 32/16/16 bits, for the attach call, which takes the last
        // part as a short.
        final int wizardWords = (int) (sizeKey >>> 32);
        final int wizardPlace = (int) ((sizeKey << 32) >>> 48);
        final int entitlementId = (int) ((sizeKey << 48) >>> 48);
        // The flow is built for the context's product; modalKey is passed through unchanged.
        final com.q.a.trial.dialog.FlowActions wizardSteps = TrialWizard.createActionFlow(context, context.getProduct(), modalKey);
        // Attaches the shared argument to the primary slot before the flow is wrapped, so the
        // dialog starts with it in place.
        wizardSteps.attach(wizardWords, wizardPlace, com.q.a.trial.dialog.Slot.PRIMARY, methodArgument, (short) entitlementId);
        final DialogWrapper dialogWrapper = new LicenseWizardDialog(wizardSteps, context);
        // Fixed size in unscaled pixels, converted by JBUI.scale for the current HiDPI scale, so
        // it does not depend on the flow's preferred size.
        dialogWrapper.setSize(JBUI.scale(720), JBUI.scale(562));
        return dialogWrapper;
    }
    
    /**
     * Fills a raw list through a reflectively found method, builds a step flow and a modal
     * StepsWizardDialog from it, and sizes the dialog to at least DEFAULT_SIZE.
     */
    @NotNull
    private DialogWrapper createReflectiveDialog(final LicenseContext context, @NotNull final long key, @NotNull final MethodArgument methodArgument) {
        // Three derived values: modalKey for the flow, packed split for attach, and sizeKey for
        // the dialog.
        final long modalKey = key ^ 0x4efb56063a51L;
        final long packed = key ^ 0x1393eae8afc5L;
        // Same 32/16/16 split as in showDialog, for example 0x123456789ABC gives 0x1234, 0x5678
        // and 0x9ABC.
        final int upWord = (int) (packed >>> 32);
        final int upActivation = (int) ((packed << 32) >>> 48);
        final int whichElement = (int) ((packed << 48) >>> 48);
        final long sizeKey = key ^ 0x32a45de3e5d5L;
        // Raw type because the element type comes only from the reflective call; the list is the
        // receiver of that call.
        final ArrayList steps = new ArrayList<>();
        final com.app.plugin.core.Product productEntity = context.getProduct();
        // With a product present it is the wrapped argument; otherwise the context's fallback
        // object is used with a different method id.
        if (productEntity != null) {
            Method add;
            try {
                final Object[] args = ReflectionHelper.wrapArgs(productEntity);
                // The method is found by a numeric id together with the caller's key and then
                // invoked with the list as receiver.
                add = ReflectionHelper.findMethod(-6370664873174608668L, key);
                add.invoke(steps, args);
            }
            catch (InvocationTargetException e) {
                throw sneakyThrow(e.getTargetException());
            }
            catch (IllegalAccessException e) {
                // Rethrown as-is through sneakyThrow, so this method declares no checked
                // exceptions.
                throw sneakyThrow(e);
            }
        }
        else {
            Method step;
            try {
                final Object[] args = ReflectionHelper.wrapArgs(context.getFallback());
                step = ReflectionHelper.findMethod(-6375607551926429996L, key);
                step.invoke(steps, args);
            }
            catch (InvocationTargetException e2) {
                throw sneakyThrow(e2.getTargetException());
            }
            catch (IllegalAccessException e2) {
                throw sneakyThrow(e2);
            }
        }
        // The flow receives the list after exactly one reflective call has run on it.
        final com.app.plugin.core.trial.dialog.StepFlow wizardSteps = TrialWizard.createStepFlow(modalKey, context, steps);
        // Attached before the dialog is built, matching the order in createDialog.
        wizardSteps.attach(upWord, upActivation, com.q.a.trial.dialog.Slot.PRIMARY, methodArgument, (short) whichElement);
        final StepsWizardDialog wizardPanel = new StepsWizardDialog(wizardSteps, sizeKey, context);
        // pack must run first so getSize returns the preferred size that the minimum is applied
        // to.
        wizardPanel.pack();
        final Dimension size = wizardPanel.getSize();
        // Each dimension is taken separately, so 900x500 becomes 900x580 rather than being
        // replaced wholesale by DEFAULT_SIZE.
        wizardPanel.setSize(Math.max(size.width, ActivationDialogs.DEFAULT_SIZE.width), Math.max(size.height, ActivationDialogs.DEFAULT_SIZE.height));
        // Marked modal before returning, so callers get a modal dialog whichever construction path
        // ran.
        wizardPanel.setModal(true);
        return wizardPanel;
    }
    
    /**
     * True when there is no product, no entry for it, or an agreement that is not yet accepted;
     * false only when the entry's agreement is null or accepted.
     */
    private static boolean canShow(final LicenseContext context) {
        final com.app.plugin.core.Product productEntity = context.getProduct();
        // A missing product counts as still pending, so showDialog stores false through
        // setConfirmed.
        if (productEntity == null) {
            return true;
        }
        final com.app.plugin.core.Entry productVersionEntity = context.getEntry(productEntity);
        if (productVersionEntity == null) {
            return true;
        }
        // A null agreement makes the result false, the same as an accepted one.
        final AgreementProvider agreementStatus = productVersionEntity.getAgreement();
        return agreementStatus != null && !agreementStatus.isAccepted();
    }
    
    /**
     * True only when a product exists and Binding.resolveValue returns non-null for it under the
     * derived key.
     */
    private static boolean hasEntry(@NotNull final long key, @NotNull final LicenseContext context) {
        // XOR with a fixed constant, so the lookup key differs from the one the caller received.
        final long licenseKey = key ^ 0x256f6e61618L;
        final com.app.plugin.core.Product productEntity = context.getProduct();
        // Without a product there is nothing to resolve, so the result is false, letting
        // showDialog choose the action-flow wizard when EditionChecker is available.
        if (productEntity == null) {
            return false;
        }
        return com.q.a.trial.dialog.Binding.resolveValue(productEntity, context, licenseKey) != null;
    }
    
    /**
     * Returns true without a dialog when the context is auto-approved; otherwise asks the user and
     * returns true only for the first button.
     */
    private static boolean confirmProductAction(final LicenseContext context, final int high, final Component component, final int middle, final short low) {
        // Same 32/16/16 rebuild as createDialog; only the low 32 bits are used, for example middle
        // 0x5678 and low 0x9ABC give (int) 0x56789ABC.
        final long combined = (long) high << 32 | (long) middle << 48 >>> 32 | (long) low << 48 >>> 48;
        if (context.isAutoApproved()) {
            return true;
        }
        // The full product name is the argument substituted into the message template.
        final String name = ApplicationNamesInfo.getInstance().getFullProductName();
        // Each text is decoded with its own slot and salt but the same seed, then passed through
        // MessageFormatter.
        final String message = com.app.plugin.core.MessageFormatter.format(decodeString(1262115609, 1262103325, (int) combined), name);
        final String title = com.app.plugin.core.MessageFormatter.format(decodeString(1262115608, -1262100298, (int) combined));
        final String yes = com.app.plugin.core.MessageFormatter.format(decodeString(1262115611, 1262103530, (int) combined));
        final String no = com.app.plugin.core.MessageFormatter.format(decodeString(1262115610, 1262116134, (int) combined));
        // The no label is the default button, and any result other than the yes label, including
        // null, gives false.
        return yes.equals(new MessageDialogBuilder.Message(title, message).buttons(new String[] { yes, no }).defaultButton(no).show(null, component));
    }
    
    /**
     * Returns the step's place only when the step is a TrialWizard; for any other type or null it
     * returns null.
     */
    @Nullable
    private static com.q.a.Q.logging.TrackerPlace getTarget(final com.q.a.trial.dialog.WizardStep step, final long key) {
        // The place lookup uses a key derived by XOR, not the caller's key itself.
        final long stepKey = key ^ 0x6d23467b0b8aL;
        // instanceof is false for null, so a null step also yields null without a cast.
        if (!(step instanceof TrialWizard)) {
            return null;
        }
        return ((TrialWizard) step).getPlace(stepKey);
    }
    
    /**
     * Returns table entry index after unmasking it; index comes from slot and seed, the unmasking
     * keys from salt and seed, and the first call per index fills the cache.
     */
    private static String decodeString(int slot, int salt, int seed) {
        final String[] encoded = ActivationDialogs.strings;
        final String[] cache = ActivationDialogs.stringCache;
        // Keeps the low 16 bits, so the result is never negative, but it must fall in 0 to 14 or
        // the array access throws ArrayIndexOutOfBoundsException.
        final int index = 0xFFFF & (slot ^ seed ^ 0xFFFF9196);
        if (cache[index] == null) {
            final char[] chars = encoded[index].toCharArray();
            int shift = 0;
            // The low byte of the first stored character selects an offset from a 256-entry table;
            // bytes without a case, here only 255, use the default.
            switch (chars[0] & '\u00ff') {
                case 0: {
                    shift = 5;
                    break;
                }
                case 1: {
                    shift = 223;
                    break;
                }
                case 2: {
                    shift = 29;
                    break;
                }
                case 3: {
                    shift = 241;
                    break;
                }
                case 4: {
                    shift = 196;
                    break;
                }
                case 5: {
                    shift = 175;
                    break;
                }
                case 6: {
                    shift = 215;
                    break;
                }
                case 7: {
                    shift = 180;
                    break;
                }
                case 8: {
                    shift = 170;
                    break;
                }
                case 9: {
                    shift = 90;
                    break;
                }
                case 10: {
                    shift = 141;
                    break;
                }
                case 11: {
                    shift = 250;
                    break;
                }
                case 12: {
                    shift = 44;
                    break;
                }
                case 13: {
                    shift = 33;
                    break;
                }
                case 14: {
                    shift = 118;
                    break;
                }
                case 15: {
                    shift = 25;
                    break;
                }
                case 16: {
                    shift = 87;
                    break;
                }
                case 17: {
                    shift = 233;
                    break;
                }
                case 18: {
                    shift = 27;
                    break;
                }
                case 19: {
                    shift = 47;
                    break;
                }
                case 20: {
                    shift = 206;
                    break;
                }
                case 21: {
                    shift = 136;
                    break;
                }
                case 22: {
                    shift = 61;
                    break;
                }
                case 23: {
                    shift = 183;
                    break;
                }
                case 24: {
                    shift = 128;
                    break;
                }
                case 25: {
                    shift = 86;
                    break;
                }
                case 26: {
                    shift = 71;
                    break;
                }
                case 27: {
                    shift = 129;
                    break;
                }
                case 28: {
                    shift = 143;
                    break;
                }
                case 29: {
                    shift = 78;
                    break;
                }
                case 30: {
                    shift = 57;
                    break;
                }
                case 31: {
                    shift = 97;
                    break;
                }
                case 32: {
                    shift = 251;
                    break;
                }
                case 33: {
                    shift = 238;
                    break;
                }
                case 34: {
                    shift = 202;
                    break;
                }
                case 35: {
                    shift = 246;
                    break;
                }
                case 36: {
                    shift = 178;
                    break;
                }
                case 37: {
                    shift = 95;
                    break;
                }
                case 38: {
                    shift = 28;
                    break;
                }
                case 39: {
                    shift = 64;
                    break;
                }
                case 40: {
                    shift = 168;
                    break;
                }
                case 41: {
                    shift = 231;
                    break;
                }
                case 42: {
                    shift = 19;
                    break;
                }
                case 43: {
                    shift = 228;
                    break;
                }
                case 44: {
                    shift = 164;
                    break;
                }
                case 45: {
                    shift = 52;
                    break;
                }
                case 46: {
                    shift = 133;
                    break;
                }
                case 47: {
                    shift = 151;
                    break;
                }
                case 48: {
                    shift = 84;
                    break;
                }
                case 49: {
                    shift = 0;
                    break;
                }
                case 50: {
                    shift = 122;
                    break;
                }
                case 51: {
                    shift = 239;
                    break;
                }
                case 52: {
                    shift = 185;
                    break;
                }
                case 53: {
                    shift = 6;
                    break;
                }
                case 54: {
                    shift = 249;
                    break;
                }
                case 55: {
                    shift = 212;
                    break;
                }
                case 56: {
                    shift = 150;
                    break;
                }
                case 57: {
                    shift = 167;
                    break;
                }
                case 58: {
                    shift = 221;
                    break;
                }
                case 59: {
                    shift = 244;
                    break;
                }
                case 60: {
                    shift = 4;
                    break;
                }
                case 61: {
                    shift = 11;
                    break;
                }
                case 62: {
                    shift = 188;
                    break;
                }
                case 63: {
                    shift = 21;
                    break;
                }
                case 64: {
                    shift = 132;
                    break;
                }
                case 65: {
                    shift = 144;
                    break;
                }
                case 66: {
                    shift = 220;
                    break;
                }
                case 67: {
                    shift = 98;
                    break;
                }
                case 68: {
                    shift = 93;
                    break;
                }
                case 69: {
                    shift = 59;
                    break;
                }
                case 70: {
                    shift = 181;
                    break;
                }
                case 71: {
                    shift = 103;
                    break;
                }
                case 72: {
                    shift = 54;
                    break;
                }
                case 73: {
                    shift = 240;
                    break;
                }
                case 74: {
                    shift = 172;
                    break;
                }
                case 75: {
                    shift = 225;
                    break;
                }
                case 76: {
                    shift = 162;
                    break;
                }
                case 77: {
                    shift = 91;
                    break;
                }
                case 78: {
                    shift = 1;
                    break;
                }
                case 79: {
                    shift = 186;
                    break;
                }
                case 80: {
                    shift = 15;
                    break;
                }
                case 81: {
                    shift = 229;
                    break;
                }
                case 82: {
                    shift = 192;
                    break;
                }
                case 83: {
                    shift = 218;
                    break;
                }
                case 84: {
                    shift = 190;
                    break;
                }
                case 85: {
                    shift = 248;
                    break;
                }
                case 86: {
                    shift = 216;
                    break;
                }
                case 87: {
                    shift = 157;
                    break;
                }
                case 88: {
                    shift = 113;
                    break;
                }
                case 89: {
                    shift = 245;
                    break;
                }
                case 90: {
                    shift = 92;
                    break;
                }
                case 91: {
                    shift = 177;
                    break;
                }
                case 92: {
                    shift = 67;
                    break;
                }
                case 93: {
                    shift = 85;
                    break;
                }
                case 94: {
                    shift = 70;
                    break;
                }
                case 95: {
                    shift = 43;
                    break;
                }
                case 96: {
                    shift = 201;
                    break;
                }
                case 97: {
                    shift = 26;
                    break;
                }
                case 98: {
                    shift = 197;
                    break;
                }
                case 99: {
                    shift = 60;
                    break;
                }
                case 100: {
                    shift = 149;
                    break;
                }
                case 101: {
                    shift = 72;
                    break;
                }
                case 102: {
                    shift = 137;
                    break;
                }
                case 103: {
                    shift = 203;
                    break;
                }
                case 104: {
                    shift = 31;
                    break;
                }
                case 105: {
                    shift = 152;
                    break;
                }
                case 106: {
                    shift = 101;
                    break;
                }
                case 107: {
                    shift = 156;
                    break;
                }
                case 108: {
                    shift = 106;
                    break;
                }
                case 109: {
                    shift = 56;
                    break;
                }
                case 110: {
                    shift = 171;
                    break;
                }
                case 111: {
                    shift = 58;
                    break;
                }
                case 112: {
                    shift = 99;
                    break;
                }
                case 113: {
                    shift = 115;
                    break;
                }
                case 114: {
                    shift = 30;
                    break;
                }
                case 115: {
                    shift = 120;
                    break;
                }
                case 116: {
                    shift = 204;
                    break;
                }
                case 117: {
                    shift = 230;
                    break;
                }
                case 118: {
                    shift = 66;
                    break;
                }
                case 119: {
                    shift = 214;
                    break;
                }
                case 120: {
                    shift = 124;
                    break;
                }
                case 121: {
                    shift = 16;
                    break;
                }
                case 122: {
                    shift = 253;
                    break;
                }
                case 123: {
                    shift = 76;
                    break;
                }
                case 124: {
                    shift = 40;
                    break;
                }
                case 125: {
                    shift = 205;
                    break;
                }
                case 126: {
                    shift = 147;
                    break;
                }
                case 127: {
                    shift = 41;
                    break;
                }
                case 128: {
                    shift = 36;
                    break;
                }
                case 129: {
                    shift = 117;
                    break;
                }
                case 130: {
                    shift = 126;
                    break;
                }
                case 131: {
                    shift = 131;
                    break;
                }
                case 132: {
                    shift = 35;
                    break;
                }
                case 133: {
                    shift = 81;
                    break;
                }
                case 134: {
                    shift = 235;
                    break;
                }
                case 135: {
                    shift = 45;
                    break;
                }
                case 136: {
                    shift = 234;
                    break;
                }
                case 137: {
                    shift = 13;
                    break;
                }
                case 138: {
                    shift = 254;
                    break;
                }
                case 139: {
                    shift = 176;
                    break;
                }
                case 140: {
                    shift = 219;
                    break;
                }
                case 141: {
                    shift = 8;
                    break;
                }
                case 142: {
                    shift = 121;
                    break;
                }
                case 143: {
                    shift = 18;
                    break;
                }
                case 144: {
                    shift = 48;
                    break;
                }
                case 145: {
                    shift = 242;
                    break;
                }
                case 146: {
                    shift = 153;
                    break;
                }
                case 147: {
                    shift = 110;
                    break;
                }
                case 148: {
                    shift = 166;
                    break;
                }
                case 149: {
                    shift = 210;
                    break;
                }
                case 150: {
                    shift = 14;
                    break;
                }
                case 151: {
                    shift = 191;
                    break;
                }
                case 152: {
                    shift = 173;
                    break;
                }
                case 153: {
                    shift = 145;
                    break;
                }
                case 154: {
                    shift = 24;
                    break;
                }
                case 155: {
                    shift = 227;
                    break;
                }
                case 156: {
                    shift = 34;
                    break;
                }
                case 157: {
                    shift = 130;
                    break;
                }
                case 158: {
                    shift = 75;
                    break;
                }
                case 159: {
                    shift = 32;
                    break;
                }
                case 160: {
                    shift = 213;
                    break;
                }
                case 161: {
                    shift = 193;
                    break;
                }
                case 162: {
                    shift = 77;
                    break;
                }
                case 163: {
                    shift = 10;
                    break;
                }
                case 164: {
                    shift = 160;
                    break;
                }
                case 165: {
                    shift = 252;
                    break;
                }
                case 166: {
                    shift = 7;
                    break;
                }
                case 167: {
                    shift = 12;
                    break;
                }
                case 168: {
                    shift = 163;
                    break;
                }
                case 169: {
                    shift = 179;
                    break;
                }
                case 170: {
                    shift = 243;
                    break;
                }
                case 171: {
                    shift = 96;
                    break;
                }
                case 172: {
                    shift = 236;
                    break;
                }
                case 173: {
                    shift = 107;
                    break;
                }
                case 174: {
                    shift = 247;
                    break;
                }
                case 175: {
                    shift = 123;
                    break;
                }
                case 176: {
                    shift = 50;
                    break;
                }
                case 177: {
                    shift = 127;
                    break;
                }
                case 178: {
                    shift = 159;
                    break;
                }
                case 179: {
                    shift = 198;
                    break;
                }
                case 180: {
                    shift = 158;
                    break;
                }
                case 181: {
                    shift = 53;
                    break;
                }
                case 182: {
                    shift = 49;
                    break;
                }
                case 183: {
                    shift = 208;
                    break;
                }
                case 184: {
                    shift = 195;
                    break;
                }
                case 185: {
                    shift = 146;
                    break;
                }
                case 186: {
                    shift = 232;
                    break;
                }
                case 187: {
                    shift = 83;
                    break;
                }
                case 188: {
                    shift = 51;
                    break;
                }
                case 189: {
                    shift = 2;
                    break;
                }
                case 190: {
                    shift = 105;
                    break;
                }
                case 191: {
                    shift = 148;
                    break;
                }
                case 192: {
                    shift = 165;
                    break;
                }
                case 193: {
                    shift = 112;
                    break;
                }
                case 194: {
                    shift = 182;
                    break;
                }
                case 195: {
                    shift = 209;
                    break;
                }
                case 196: {
                    shift = 125;
                    break;
                }
                case 197: {
                    shift = 184;
                    break;
                }
                case 198: {
                    shift = 255;
                    break;
                }
                case 199: {
                    shift = 100;
                    break;
                }
                case 200: {
                    shift = 74;
                    break;
                }
                case 201: {
                    shift = 20;
                    break;
                }
                case 202: {
                    shift = 140;
                    break;
                }
                case 203: {
                    shift = 200;
                    break;
                }
                case 204: {
                    shift = 187;
                    break;
                }
                case 205: {
                    shift = 38;
                    break;
                }
                case 206: {
                    shift = 42;
                    break;
                }
                case 207: {
                    shift = 174;
                    break;
                }
                case 208: {
                    shift = 94;
                    break;
                }
                case 209: {
                    shift = 217;
                    break;
                }
                case 210: {
                    shift = 199;
                    break;
                }
                case 211: {
                    shift = 104;
                    break;
                }
                case 212: {
                    shift = 116;
                    break;
                }
                case 213: {
                    shift = 39;
                    break;
                }
                case 214: {
                    shift = 37;
                    break;
                }
                case 215: {
                    shift = 207;
                    break;
                }
                case 216: {
                    shift = 46;
                    break;
                }
                case 217: {
                    shift = 23;
                    break;
                }
                case 218: {
                    shift = 108;
                    break;
                }
                case 219: {
                    shift = 111;
                    break;
                }
                case 220: {
                    shift = 135;
                    break;
                }
                case 221: {
                    shift = 55;
                    break;
                }
                case 222: {
                    shift = 237;
                    break;
                }
                case 223: {
                    shift = 139;
                    break;
                }
                case 224: {
                    shift = 63;
                    break;
                }
                case 225: {
                    shift = 155;
                    break;
                }
                case 226: {
                    shift = 89;
                    break;
                }
                case 227: {
                    shift = 68;
                    break;
                }
                case 228: {
                    shift = 69;
                    break;
                }
                case 229: {
                    shift = 62;
                    break;
                }
                case 230: {
                    shift = 211;
                    break;
                }
                case 231: {
                    shift = 73;
                    break;
                }
                case 232: {
                    shift = 134;
                    break;
                }
                case 233: {
                    shift = 22;
                    break;
                }
                case 234: {
                    shift = 3;
                    break;
                }
                case 235: {
                    shift = 119;
                    break;
                }
                case 236: {
                    shift = 154;
                    break;
                }
                case 237: {
                    shift = 161;
                    break;
                }
                case 238: {
                    shift = 189;
                    break;
                }
                case 239: {
                    shift = 138;
                    break;
                }
                case 240: {
                    shift = 88;
                    break;
                }
                case 241: {
                    shift = 226;
                    break;
                }
                case 242: {
                    shift = 222;
                    break;
                }
                case 243: {
                    shift = 65;
                    break;
                }
                case 244: {
                    shift = 194;
                    break;
                }
                case 245: {
                    shift = 142;
                    break;
                }
                case 246: {
                    shift = 114;
                    break;
                }
                case 247: {
                    shift = 82;
                    break;
                }
                case 248: {
                    shift = 9;
                    break;
                }
                case 249: {
                    shift = 109;
                    break;
                }
                case 250: {
                    shift = 169;
                    break;
                }
                case 251: {
                    shift = 224;
                    break;
                }
                case 252: {
                    shift = 79;
                    break;
                }
                case 253: {
                    shift = 17;
                    break;
                }
                case 254: {
                    shift = 102;
                    break;
                }
                // Covers the one byte value, 255, that has no explicit case.
                default: {
                    shift = 80;
                    break;
                }
            }
            final int offset = shift;
            // salt ^ seed supplies two starting keys: its low byte for even positions and its
            // second byte for odd positions, each reduced by the offset.
            final int mixed = salt ^ seed;
            // Subtraction wraps into 0 to 255, for example byte 16 with offset 29 gives -13, then
            // 243.
            int evenKey = (mixed & 0xFF) - offset;
            if (evenKey < 0) {
                evenKey += 256;
            }
            int oddKey = ((mixed & 0xFFFF) >>> 8) - offset;
            if (oddKey < 0) {
                oddKey += 256;
            }
            int position = 0;
            // Even and odd positions are unmasked with separate running keys, so each character
            // depends on earlier characters of the same parity.
            while (position < chars.length) {
                if (position % 2 == 0) {
                    // After XOR the key is rotated right by three within eight bits, for example
                    // 0x01 becomes 0x20, then mixed with the unmasked character and cut back to
                    // one byte.
                    chars[position] ^= (char) evenKey;
                    evenKey = ((evenKey >>> 3) | evenKey << 5);
                    evenKey = ((evenKey ^ chars[position]) & 0xFF);
                }
                else {
                    // Same update as the even branch, applied to the odd key.
                    chars[position] ^= (char) oddKey;
                    oddKey = ((oddKey >>> 3) | oddKey << 5);
                    oddKey = ((oddKey ^ chars[position]) & 0xFF);
                }
                ++position;
            }
            // Interned so repeated lookups of any index return the same instance from the cache.
            cache[index] = new String(chars).intern();
        }
        return cache[index];
    }
    
    // Rethrows a checked throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(final Throwable thrown) throws T {
        // The unchecked cast is erased at runtime, so the original throwable is thrown unchanged
        // with its stack trace; the RuntimeException return type only lets callers write throw
        // sneakyThrow(e) and never reaches them.
        throw (T) thrown;
    }
}
