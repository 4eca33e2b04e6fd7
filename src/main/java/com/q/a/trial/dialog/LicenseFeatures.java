/*
 * Runs a multi-step license dialog. The constructor checks that the given steps include a provider
 * step and a login step, maps license kinds to steps and binds the current step to the dialog
 * status and the selected kind. It then wires subscriptions: view state goes from steps to the
 * dialog, arguments go from the dialog to every step, and messages go both ways when the dialog
 * owner is the source's owner. refresh recomputes the status from the owner, and updateState
 * activates the login step at most once. Error texts come from a string table that the static
 * initializer fills and decode decodes on first use and caches.
 */
package com.q.a.trial.dialog;

import com.intellij.util.containers.ContainerUtil;
import com.plugin.app.core.Owner;
import com.galmeza.consent.LoginState;
import com.intellij.ide.plugins.newui.list.ActionHandler2;
import com.intellij.ide.plugins.newui.list.LicenseData;
import com.plugin.app.core.trial.LicenseSource;
import com.intellij.ide.plugins.newui.list.MethodArgument;
import com.plugin.app.core.view.ViewState;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.function.BiFunction;
import java.util.function.Consumer;
import java.util.function.Supplier;

import org.jetbrains.annotations.NotNull;

/**
 * Holds the step map and the provider step, which the constructor resolves before registerStates
 * runs, because the current-step binding and collectStates read both. Every long key parameter is
 * XORed with a fixed constant to get the keys handed to the base-class calls.
 */
public class LicenseFeatures extends Binding implements Credential {
    /**
     * Maps each license kind to its step. The map is filled in FREE_USAGE, LICENSE, TRIAL order,
     * and a kind is added only if a step of the matching type exists.
     */
    private final Map<LicenseData, WizardStep> stateMap;
    /**
     * Holds the first step whose class is a Provider. The dialog shows this step whenever the
     * status holds a value.
     */
    private final Provider provider;
    /**
     * Becomes true once updateState has activated the login step, and stops any later activation.
     */
    private boolean initialized = false;
    /**
     * Holds the 21 encoded entries produced by the static initializer. decode reads from this
     * table by index.
     */
    private static final String[] ENCODED_STRINGS;
    /**
     * Holds one cache slot per entry of the encoded table. Each slot stays null until decode fills
     * it.
     */
    private static final String[] DECODED_STRINGS;

    // Builds the table of encoded strings that decode(...) reads from.
    static {
        // Holds up to 21 decoded entries. count is the next free slot.
        String[] decoded = new String[21];
        int count = 0;
        String blob = "";
        int blobLength = ""
                .length();
        // Sets the length of the first chunk. The length of each later chunk is read from the char
        // at the current offset, just past the previous chunk.
        char chunkLength = '\u0012';
        int offset = -1;
        outer:
        while (true) {
            // The first pass uses key 60, and the second pass switches to key 23. Each char is
            // XORed with the key combined with a mask that cycles by index.
            int key = 60;
            offset++;
            String chunk = blob.substring(offset, offset + chunkLength);
            // Phase -1 marks the first blob and phase 0 the second. Only phase 0 publishes the
            // finished arrays when its blob runs out.
            int phase = -1;
            while (true) {
                int currentPhase = phase;
                char[] chars = chunk.toCharArray();
                int charCount = chars.length;
                int index = 0;
                int chunkKey = key;
                // check tells the loop to test whether the chunk is done. While it is false, one
                // more char gets transformed.
                boolean check = charCount > 1;
                while (true) {
                    if (check) {
                        if (charCount <= index) {
                            // Once every char of the chunk has been transformed, the result is
                            // interned so that equal texts share one instance.
                            String value = new String(chars).intern();
                            switch (currentPhase) {
                                case 0:
                                    decoded[count++] = value;
                                    // Advances the offset past this chunk. If data remains, the
                                    // char there gives the next chunk length and the loop
                                    // continues with the same blob.
                                    if ((offset += chunkLength) < blobLength) {
                                        chunkLength = blob.charAt(offset);
                                        break;
                                    }
                                    // Publishes the arrays only after the second blob is
                                    // exhausted. The cache array has the same length as the table,
                                    // so indices line up.
                                    ENCODED_STRINGS = decoded;
                                    DECODED_STRINGS = new String[21];
                                    break outer;
                                default:
                                    // Stores the entry from the first blob. The loop then either
                                    // moves to the next chunk or switches to the second blob.
                                    decoded[count++] = value;
                                    if ((offset += chunkLength) < blobLength) {
                                        chunkLength = blob.charAt(offset);
                                        continue outer;
                                    }
                                    // Resets blob, length, chunk length and offset so that the
                                    // code below starts reading the second blob at offset 0.
                                    blob = "";
                                    blobLength = ""
                                            .length();
                                    chunkLength = '\n';
                                    offset = -1;
                                    break;
                            }
                            // Prepares the first chunk of the second blob under key 23 and phase
                            // 0, then breaks back out to restart the per-chunk loop.
                            key = 23;
                            offset++;
                            chunk = blob.substring(offset, offset + chunkLength);
                            phase = 0;
                            break;
                        }
                        // The chunk still has chars left, so the flag is cleared and the next trip
                        // transforms the char at index.
                        check = false;
                        continue;
                    }
                    int charKey = chunkKey;
                    int position = index;
                    while (true) {
                        char current = chars[position];
                        int mask;
                        // The mask cycles through seven values by index. For example, index 9
                        // gives 9 % 7 = 2, so the mask is 88.
                        switch (index % 7) {
                            case 0:
                                mask = 35;
                                break;
                            case 1:
                                mask = 44;
                                break;
                            case 2:
                                mask = 88;
                                break;
                            case 3:
                                mask = 36;
                                break;
                            case 4:
                                mask = 64;
                                break;
                            case 5:
                                mask = 8;
                                break;
                            default:
                                mask = 47;
                                break;
                        }
                        // XORs the char with the key and the mask. With key 60 and mask 88, the
                        // char is XORed with 60 ^ 88 = 100.
                        chars[position] = (char) (current ^ (charKey ^ mask));
                        index++;
                        // With a nonzero key, which both passes use, one char is handled per trip,
                        // and control goes back to the completion check.
                        if (chunkKey != 0) {
                            check = true;
                            break;
                        }
                        charKey = chunkKey;
                        position = chunkKey;
                    }
                }
            }
        }
    }

    /**
     * The order of the steps here matters. Validation runs first, then the map and the provider
     * fields are set, and only then does registerStates run, because its binding and collectStates
     * read both fields. The subscriptions are added last.
     */
    public LicenseFeatures
            (@NotNull final Owner owner, @NotNull final LicenseSource source,
             @NotNull final long mthdArgMask, @NotNull final List steps) {
        // Hands the base class its own derived key, the source and the dialog action handler.
        super(owner, mthdArgMask ^ 0x3175b3733650L, source, ActionHandler2.DIALOG);
        final long mthdArgMask_2 = mthdArgMask ^ 0x450fd0f03710L;
        final long mthdArgMask_3 = mthdArgMask ^ 0x37088e71e672L;
        final long mthdArgMask_4 = mthdArgMask ^ 0x34458f1c6a86L;
        final long mthdArgMask_5 = mthdArgMask ^ 0x16a344a32cb2L;
        final long mthdArgMask_6 = mthdArgMask ^ 0x14fdc6e60096L;
        // Derives the same value as the line above, so the two names hold equal keys.
        final long mthdArgMask_7 = mthdArgMask ^ 0x14fdc6e60096L;

        verifyRequiredStates(steps, mthdArgMask_2);
        this.stateMap = buildStateMap(steps, mthdArgMask_3);
        final Optional<WizardStep> optProvider =
                findByType(steps, Provider.class, mthdArgMask_4);
        // Fails with an IllegalStateException if no step is assignable to Provider. The message
        // puts the owner's text between two decoded fragments.
        this.provider = (Provider) optProvider.orElseThrow((Supplier<IllegalStateException>) () -> {
            final long messageKey = 88534548342732L;
            final String ownerText = String.valueOf(owner);
            return new IllegalStateException(decode(1907461710 + (char) -10387, -1907461710 + -(char) -31470, (int) messageKey)
                    + ownerText + decode(1907461710 + (char) -10389, -1907461710 + -(char) -14265, (int) messageKey));
        });
        registerStates(mthdArgMask_5, owner, source);
        // Re-runs updateState each time the current step changes. This is how the login step can
        // be activated automatically.
        subscribe(currentStep,
                  mthdArgMask_6,
                  ((Consumer<WizardStep>) st -> updateState(st, 0x129aabcdbf35L ^ 0x621b2ccccb9L)));
        for (final WizardStep step : (List<WizardStep>) steps) {
            // Forwards view state changes of each step to this dialog.
            step.subscribe(
                    DialogKeys.VIEW_STATE,
                    mthdArgMask_7,
                    (Consumer<ViewState>) viewState -> {
                        // Packs three key parts into one long. Bits 32 and up give the first int,
                        // bits 16–31 the second, and bits 0–15 the short. For example,
                        // 0x123456789ABC splits into 0x1234, 0x5678 and 0x9ABC.
                        final long packedKey = 0x667c8f47b7dL ^ 0x792eefaa736cL;
                        set((int) (packedKey >>> 32), (int) (packedKey << 32 >>> 48), DialogKeys.VIEW_STATE,
                            viewState, (short) (int) (packedKey << 48 >>> 48));
                    });
        }

        // Forwards argument changes of this dialog to every step.
        subscribe(
                DialogKeys.ARGUMENT,
                mthdArgMask_6,
                ((Consumer<MethodArgument>) argument -> steps.forEach(
                        (Consumer<WizardStep>) wizardStep -> {
                            // Uses the same three-part split as the view-state forwarding. Each
                            // step receives the new argument under its own packed key.
                            final long packedKey = 0x4f7fde3ce3d7L ^ 0x3036f962ebc6L;
                            wizardStep.set((int) (packedKey >>> 32), (int) (packedKey << 32 >>> 48),
                                           DialogKeys.ARGUMENT, argument, (short) (int) (packedKey << 48 >>> 48));
                        })));
    }

    /**
     * Rejects step lists that are empty, that have no Provider or that have no LoginStep, checked
     * in that order. Each failure throws an IllegalStateException whose text wraps the owner's
     * text. The constructor calls this before any field is set.
     */
    private void verifyRequiredStates
            (@NotNull final List stepsList, final long mask) {
        final long ownerKey = mask ^ 0x5d61af5cb954L;
        // Reads the owner only so it can appear in the error messages. A null owner prints as
        // "null".
        final Owner owner = (Owner) get(ownerKey, DialogKeys.OWNER);
        if (stepsList.isEmpty()) {
            final String ownerText = String.valueOf(owner);
            throw new IllegalStateException(decode(-751555380 + -(char) -30547, -751555380 + -(char) -21515,
                    (int) mask) + ownerText + decode(-751555380 + -(char) -30546, 751555380 + (char) -31760, (int) mask));
        }
        // A null element fails the instanceof test, so it never counts as the required step.
        if (!ContainerUtil.exists(stepsList, step -> ((WizardStep) step) instanceof Provider)) {
            final String ownerText = String.valueOf(owner);
            throw new IllegalStateException(decode(-751555380 + -(char) -30545, -751555380 + -(char) -31746,
                    (int) mask) + ownerText + decode(-751555380 + -(char) -30544, -751555380 - 29654, (int) mask));
        }
        if (!ContainerUtil.exists(stepsList, step -> ((WizardStep) step) instanceof LoginStep)) {
            final String ownerText = String.valueOf(owner);
            throw new IllegalStateException(decode(-751555380 + -(char) -30543, 751555380 + 22988, (int) mask) + ownerText
                    + decode(-751555380 + -(char) -30542, 751555380 + 12584, (int) mask));
        }
    }

    /**
     * Binds the current step to the status and the selected kind, and seeds the available and
     * selected kinds. Only when the owner is the source's owner does it set the note as the
     * message and link messages between the dialog and all steps. It relies on stateMap and
     * provider already being set.
     */
    private void registerStates
            (@NotNull final long mask, @NotNull final Owner owner,
             @NotNull final LicenseSource source) {
        final long versionMask = mask ^ 0x273146afb2f0L;
        final long versionMask_2 = mask ^ 0x25969fc135dfL;
        final long versionMask_3 = mask ^ 0x72b3d94bf8c2L;
        final long versionMask_4 = mask ^ 0x7e8f6dc72448L;
        final long versionMask_5 = mask ^ 0x25e82452c24L;
        final long versionMask_6 = mask ^ 0x25e82452c24L;

        // The current step is the provider while the status has a value, else the step of the selected type.
        bind(currentStep, (int) (versionMask >>> 32), (int) (versionMask << 32 >>> 48), DialogKeys.STATUS, selectedType,
             (short) (int) (versionMask << 48 >>> 48),
             (BiFunction<CardModel, LicenseData, WizardStep>) (status, type) -> {
                 // A non-null status value always selects the provider. Otherwise the step for the
                 // selected kind is used, and that lookup yields null if the kind has no step.
                 if (status.getValue() != null) {
                     return provider;
                 }
                 return stateMap.get(type);
             });
        // Splits the key once. The same three parts serve both set calls below.
        final int setHigh = (int) (versionMask_2 >>> 32);
        final int setMiddle = (int) (versionMask_2 << 32 >>> 48);
        final int setLow = (int) (versionMask_2 << 48 >>> 48);
        set(setHigh, setMiddle, availableTypes, new ArrayList<>(stateMap.keySet()), (short) setLow);
        set(setHigh, setMiddle, selectedType, LicenseData.LICENSE, (short) setLow);
        // Compares the owners by reference, so an equal but distinct owner object skips the note
        // and the message linking.
        if (owner == source.getOwner()) {
            final String note = source.getNote();
            if (note != null) {
                // Shows the source's note as the dialog message with no extra options.
                setMessage(DialogKeys.MESSAGE, note, versionMask_3, new MessageOption[0]);
            }

            // Keeps the message of this dialog and of every step in sync.
            for (final WizardStep state : collectStates((int) (versionMask_4 >>> 32),
                                                        (int) (versionMask_4 << 32 >>> 48),
                                                        (short) (int) (versionMask_4 << 48 >>> 48))) {
                // Pushes each new dialog message into this step.
                subscribe(
                        DialogKeys.MESSAGE,
                        versionMask_5,
                        (Consumer<DialogMessage>) message -> {
                            final long packedKey = 0x4bbc09f4e56bL ^ 0x34f52eaaed7aL;
                            state.set((int) (packedKey >>> 32), (int) (packedKey << 32 >>> 48), DialogKeys.MESSAGE,
                                      message, (short) (int) (packedKey << 48 >>> 48));
                        });
                // Pushes each new message from this step back into the dialog, which makes the
                // link two-way.
                state.subscribe(
                        DialogKeys.MESSAGE,
                        versionMask_6,
                        (Consumer<DialogMessage>) message -> {
                            final long packedKey = 0xc2759791d77L ^ 0x736e7e271566L;
                            set((int) (packedKey >>> 32), (int) (packedKey << 32 >>> 48), DialogKeys.MESSAGE,
                                message, (short) (int) (packedKey << 48 >>> 48));
                        });
            }
        }
    }

    /**
     * Returns a new list that starts with the provider and is followed by the mapped steps in map
     * order. The list is sized for exactly that many entries.
     */
    @NotNull
    private List<WizardStep> collectStates(final int keyHigh, final int keyMiddle, final short keyLow) {
        final List<WizardStep> workspaceContainers = new ArrayList<>(stateMap.size() + 1);
        workspaceContainers.add(provider);
        workspaceContainers.addAll(stateMap.values());
        return workspaceContainers;
    }

    /**
     * Recomputes the dialog status from the current owner. When no owner is set, the status is
     * left unchanged.
     */
    @Override
    public void refresh(final long key) {
        final long ownerKey = key ^ 0x468a6a881690L;
        final long statusKey = key ^ 0x6dd1ce4681b9L;
        final int statusHigh = (int) (statusKey >>> 32);
        final int statusMiddle = (int) (statusKey << 32 >>> 48);
        final int statusLow = (int) (statusKey << 48 >>> 48);
        final Owner owner = (Owner) get(ownerKey, DialogKeys.OWNER);
        if (owner == null) {
            return;
        }
        set(statusHigh, statusMiddle, DialogKeys.STATUS, statusFor(owner), (short) statusLow);
    }

    /**
     * Activates the login step once. This happens only when the step is a LoginStep in
     * subscription posture, the login state is LOGGED_IN and the license card has loaded with no
     * entries. Each early return leaves initialized false, so a later current-step change can try
     * again.
     */
    private void updateState
            (WizardStep s, final long steps) {
        final long steps_2 = steps ^ 0x40a99a91ecb4L;
        final long steps_3 = steps ^ 0x2245b1efb9aeL;
        final long steps_4 = steps ^ 0x39eee7677d5bL;
        // Stops after a successful activation and ignores every step that is not a LoginStep.
        if (initialized || !(s instanceof LoginStep)) {
            return;
        }
        final LoginStep loginStep = (LoginStep) s;
        // Compares the posture by reference against Subscription. Any other value, including null,
        // ends the check.
        if (s.get(steps_2, LoginStep.POSTURE) != Posture.Subscription) {
            return;
        }
        if (!isLoggedIn((int) (steps_3 >>> 32), (int) (steps_3 << 32 >>> 48),
                        (short) (int) (steps_3 << 48 >>> 48), loginStep)) {
            return;
        }
        // Reads the license card with the same key that was used for the posture.
        final CardModel card = (CardModel) s.get(steps_2, LoginStep.LICENSES);
        // Waits while the licenses are still loading. The next call re-checks them.
        if (card.isLoading()) {
            return;
        }
        // Only activates when no licenses were found.
        if (card.getValue() != null && !((List) card.getValue()).isEmpty()) {
            return;
        }
        // Sets the flag only after activate returns, so an exception in activate leaves activation
        // possible on a later call.
        loginStep.activate(steps_4);
        initialized = true;
    }

    /**
     * Reports true only for a loaded login-state card whose value is LOGGED_IN. A missing card and
     * a card that is still loading both give false.
     */
    private static boolean isLoggedIn
            (@NotNull final int keyHigh, final int keyMiddle, final short keyLow,
             @NotNull final AccountStep account) {
        // Rebuilds the long from its three parts: high in bits 32 and up, middle in bits 16–31 and
        // the low 16 bits of the short. It then XORs the result with a fixed constant.
        final long key = ((long) keyHigh << 32 | (long) keyMiddle << 48 >>> 32 | (long) keyLow << 48 >>> 48)
                ^ 0x62ec2b7e551aL;
        final CardModel referent = (CardModel) account.get(key, AccountStep.LOGIN_STATE);
        if (referent == null) {
            return false;
        }
        if (referent.isLoading()) {
            return false;
        }
        // Compares by identity with LOGGED_IN, so any other state gives false.
        return referent.getValue() == LoginState.LOGGED_IN;
    }

    /**
     * Fills a LinkedHashMap so that iteration order is fixed. The first SurveyStep maps to
     * FREE_USAGE, the first LoginStep to LICENSE and the first ProfileStep to TRIAL. A kind with
     * no matching step is left out.
     */
    private Map<LicenseData, WizardStep> buildStateMap
            (@NotNull final List steps, final long sass) {
        final long gender = sass ^ 0x34d016d8cf4L;
        final Map<LicenseData, WizardStep> map = new LinkedHashMap<>();
        findByType(steps, SurveyStep.class, gender)
                .ifPresent(step -> map.put(LicenseData.FREE_USAGE, step));
        findByType(steps, LoginStep.class, gender)
                .ifPresent(step -> map.put(LicenseData.LICENSE, step));
        findByType(steps, ProfileStep.class, gender)
                .ifPresent(step -> map.put(LicenseData.TRIAL, step));
        return map;
    }

    /**
     * Returns the first element whose runtime class is desiredType or a subclass of it. If there
     * is none, ContainerUtil.find returns null and the result is an empty Optional.
     */
    private final Optional<WizardStep> findByType
            (final List rejectedMembers,
             final Class desiredType, final long gender) {
        return Optional.ofNullable((WizardStep) ContainerUtil.find(rejectedMembers,
                member -> desiredType.isAssignableFrom(((WizardStep) member).getClass())));
    }

    /**
     * Looks up table entry index and decodes it at most once, caching the interned result. Two
     * 8-bit keys come from charKey ^ methodKey, each lowered by a shift that the entry's first
     * char selects. The keys then XOR alternate chars and evolve from each output char.
     */
    private static String decode(final int indexKey, final int charKey, final int methodKey) {
        // Takes the low 16 bits of the mixed keys as the index, which must fall below 21 to fit
        // both arrays.
        final int index = (indexKey ^ methodKey ^ 0xffff8273) & 0xffff;
        if (DECODED_STRINGS[index] == null) {
            final char[] chars = ENCODED_STRINGS[index].toCharArray();
            int shift;
            // Picks the shift from the low byte of the first stored char. The default branch
            // covers value 255.
            switch (chars[0] & 0xff) {
                case 0: shift = 47; break;
                case 1: shift = 219; break;
                case 2: shift = 46; break;
                case 3: shift = 111; break;
                case 4: shift = 204; break;
                case 5: shift = 43; break;
                case 6: shift = 69; break;
                case 7: shift = 195; break;
                case 8: shift = 207; break;
                case 9: shift = 133; break;
                case 10: shift = 37; break;
                case 11: shift = 234; break;
                case 12: shift = 98; break;
                case 13: shift = 25; break;
                case 14: shift = 68; break;
                case 15: shift = 184; break;
                case 16: shift = 86; break;
                case 17: shift = 205; break;
                case 18: shift = 239; break;
                case 19: shift = 51; break;
                case 20: shift = 172; break;
                case 21: shift = 221; break;
                case 22: shift = 29; break;
                case 23: shift = 155; break;
                case 24: shift = 232; break;
                case 25: shift = 213; break;
                case 26: shift = 206; break;
                case 27: shift = 152; break;
                case 28: shift = 242; break;
                case 29: shift = 65; break;
                case 30: shift = 245; break;
                case 31: shift = 40; break;
                case 32: shift = 131; break;
                case 33: shift = 19; break;
                case 34: shift = 141; break;
                case 35: shift = 215; break;
                case 36: shift = 244; break;
                case 37: shift = 135; break;
                case 38: shift = 99; break;
                case 39: shift = 105; break;
                case 40: shift = 210; break;
                case 41: shift = 60; break;
                case 42: shift = 223; break;
                case 43: shift = 185; break;
                case 44: shift = 9; break;
                case 45: shift = 124; break;
                case 46: shift = 101; break;
                case 47: shift = 107; break;
                case 48: shift = 253; break;
                case 49: shift = 3; break;
                case 50: shift = 247; break;
                case 51: shift = 194; break;
                case 52: shift = 200; break;
                case 53: shift = 236; break;
                case 54: shift = 150; break;
                case 55: shift = 120; break;
                case 56: shift = 151; break;
                case 57: shift = 36; break;
                case 58: shift = 70; break;
                case 59: shift = 17; break;
                case 60: shift = 192; break;
                case 61: shift = 179; break;
                case 62: shift = 14; break;
                case 63: shift = 26; break;
                case 64: shift = 154; break;
                case 65: shift = 71; break;
                case 66: shift = 161; break;
                case 67: shift = 114; break;
                case 68: shift = 142; break;
                case 69: shift = 249; break;
                case 70: shift = 250; break;
                case 71: shift = 63; break;
                case 72: shift = 191; break;
                case 73: shift = 190; break;
                case 74: shift = 160; break;
                case 75: shift = 224; break;
                case 76: shift = 140; break;
                case 77: shift = 39; break;
                case 78: shift = 110; break;
                case 79: shift = 84; break;
                case 80: shift = 153; break;
                case 81: shift = 85; break;
                case 82: shift = 170; break;
                case 83: shift = 102; break;
                case 84: shift = 188; break;
                case 85: shift = 45; break;
                case 86: shift = 178; break;
                case 87: shift = 117; break;
                case 88: shift = 126; break;
                case 89: shift = 80; break;
                case 90: shift = 21; break;
                case 91: shift = 166; break;
                case 92: shift = 220; break;
                case 93: shift = 1; break;
                case 94: shift = 209; break;
                case 95: shift = 158; break;
                case 96: shift = 97; break;
                case 97: shift = 162; break;
                case 98: shift = 175; break;
                case 99: shift = 5; break;
                case 100: shift = 58; break;
                case 101: shift = 52; break;
                case 102: shift = 143; break;
                case 103: shift = 144; break;
                case 104: shift = 147; break;
                case 105: shift = 112; break;
                case 106: shift = 238; break;
                case 107: shift = 92; break;
                case 108: shift = 6; break;
                case 109: shift = 15; break;
                case 110: shift = 237; break;
                case 111: shift = 225; break;
                case 112: shift = 103; break;
                case 113: shift = 168; break;
                case 114: shift = 95; break;
                case 115: shift = 77; break;
                case 116: shift = 16; break;
                case 117: shift = 139; break;
                case 118: shift = 183; break;
                case 119: shift = 217; break;
                case 120: shift = 138; break;
                case 121: shift = 201; break;
                case 122: shift = 199; break;
                case 123: shift = 78; break;
                case 124: shift = 72; break;
                case 125: shift = 20; break;
                case 126: shift = 13; break;
                case 127: shift = 196; break;
                case 128: shift = 216; break;
                case 129: shift = 116; break;
                case 130: shift = 254; break;
                case 131: shift = 129; break;
                case 132: shift = 89; break;
                case 133: shift = 137; break;
                case 134: shift = 73; break;
                case 135: shift = 94; break;
                case 136: shift = 30; break;
                case 137: shift = 251; break;
                case 138: shift = 134; break;
                case 139: shift = 31; break;
                case 140: shift = 28; break;
                case 141: shift = 66; break;
                case 142: shift = 243; break;
                case 143: shift = 203; break;
                case 144: shift = 12; break;
                case 145: shift = 174; break;
                case 146: shift = 122; break;
                case 147: shift = 44; break;
                case 148: shift = 173; break;
                case 149: shift = 61; break;
                case 150: shift = 255; break;
                case 151: shift = 248; break;
                case 152: shift = 7; break;
                case 153: shift = 208; break;
                case 154: shift = 145; break;
                case 155: shift = 233; break;
                case 156: shift = 148; break;
                case 157: shift = 59; break;
                case 158: shift = 109; break;
                case 159: shift = 182; break;
                case 160: shift = 90; break;
                case 161: shift = 157; break;
                case 162: shift = 171; break;
                case 163: shift = 197; break;
                case 164: shift = 119; break;
                case 165: shift = 246; break;
                case 166: shift = 50; break;
                case 167: shift = 2; break;
                case 168: shift = 159; break;
                case 169: shift = 229; break;
                case 170: shift = 100; break;
                case 171: shift = 214; break;
                case 172: shift = 156; break;
                case 173: shift = 23; break;
                case 174: shift = 240; break;
                case 175: shift = 181; break;
                case 176: shift = 169; break;
                case 177: shift = 202; break;
                case 178: shift = 198; break;
                case 179: shift = 189; break;
                case 180: shift = 132; break;
                case 181: shift = 212; break;
                case 182: shift = 32; break;
                case 183: shift = 53; break;
                case 184: shift = 82; break;
                case 185: shift = 164; break;
                case 186: shift = 252; break;
                case 187: shift = 49; break;
                case 188: shift = 231; break;
                case 189: shift = 127; break;
                case 190: shift = 54; break;
                case 191: shift = 64; break;
                case 192: shift = 187; break;
                case 193: shift = 83; break;
                case 194: shift = 75; break;
                case 195: shift = 146; break;
                case 196: shift = 218; break;
                case 197: shift = 176; break;
                case 198: shift = 180; break;
                case 199: shift = 91; break;
                case 200: shift = 130; break;
                case 201: shift = 57; break;
                case 202: shift = 222; break;
                case 203: shift = 81; break;
                case 204: shift = 227; break;
                case 205: shift = 193; break;
                case 206: shift = 165; break;
                case 207: shift = 128; break;
                case 208: shift = 4; break;
                case 209: shift = 55; break;
                case 210: shift = 74; break;
                case 211: shift = 38; break;
                case 212: shift = 34; break;
                case 213: shift = 121; break;
                case 214: shift = 76; break;
                case 215: shift = 27; break;
                case 216: shift = 35; break;
                case 217: shift = 87; break;
                case 218: shift = 0; break;
                case 219: shift = 41; break;
                case 220: shift = 67; break;
                case 221: shift = 177; break;
                case 222: shift = 149; break;
                case 223: shift = 106; break;
                case 224: shift = 118; break;
                case 225: shift = 96; break;
                case 226: shift = 211; break;
                case 227: shift = 167; break;
                case 228: shift = 163; break;
                case 229: shift = 18; break;
                case 230: shift = 93; break;
                case 231: shift = 125; break;
                case 232: shift = 123; break;
                case 233: shift = 186; break;
                case 234: shift = 48; break;
                case 235: shift = 235; break;
                case 236: shift = 241; break;
                case 237: shift = 115; break;
                case 238: shift = 108; break;
                case 239: shift = 230; break;
                case 240: shift = 24; break;
                case 241: shift = 62; break;
                case 242: shift = 42; break;
                case 243: shift = 8; break;
                case 244: shift = 33; break;
                case 245: shift = 226; break;
                case 246: shift = 113; break;
                case 247: shift = 136; break;
                case 248: shift = 228; break;
                case 249: shift = 10; break;
                case 250: shift = 22; break;
                case 251: shift = 88; break;
                case 252: shift = 104; break;
                case 253: shift = 56; break;
                case 254: shift = 79; break;
                default: shift = 11; break;
            }
            final int mixed = charKey ^ methodKey;
            // Lowers the low byte of the mixed key by the shift, modulo 256. For example, 10 - 47
            // = -37, and adding 256 gives 219.
            int evenKey = (mixed & 0xff) - shift;
            if (evenKey < 0) {
                evenKey += 256;
            }
            // Takes the second byte of the mixed key and lowers it by the same shift, also
            // wrapping into 0–255.
            int oddKey = ((mixed & 0xffff) >>> 8) - shift;
            if (oddKey < 0) {
                oddKey += 256;
            }
            for (int position = 0; position < chars.length; position++) {
                final char current = chars[position];
                // Even positions use evenKey and odd positions use oddKey, so the two keys advance
                // independently.
                if (position % 2 == 0) {
                    chars[position] = (char) (current ^ evenKey);
                    // Rotates the key right by 3 within 8 bits and XORs in the char just produced.
                    // For example, a key of 0x01 rotates to 0x20.
                    evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[position]) & 0xff;
                } else {
                    chars[position] = (char) (current ^ oddKey);
                    oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[position]) & 0xff;
                }
            }
            // Caches the interned result, so later calls with the same index return the same
            // instance without recomputing.
            DECODED_STRINGS[index] = new String(chars).intern();
        }
        return DECODED_STRINGS[index];
    }
}
