/*
 * Runs the trial step of a wizard. On construction it reads the cache to learn whether the product
 * is the current one and whether a trial is allowed. It then builds the list of subscription tips,
 * adds one boolean flag per tip, and stores the tip ids and trial settings as wizard state.
 * refresh() checks the login status, shows a loading page and asks the TaskDispatcher for an
 * anonymous or an account trial, then shows the license response or the error on the supplied
 * executor. Flags set to true through setFlag decide which tip ids go with an account trial
 * request. Text comes from a packed string table that is built once in the static initializer and
 * decoded on demand.
 */
package com.Q.I.Q.Q.subscriptions;

import com.plugin.api.license.LicenseResponse;
import com.plugin.ide.core.MessageFormatter;
import com.plugin.ide.core.ProductInfo;
import com.intellij.ide.task.EventBus;
import com.intellij.ide.task.LoginState;
import com.jetbrains.codeWithMe.model.ReflectionHelper;
import com.app.stats.events.EventExtra;
import com.Q.I.Q.dialog.CacheView;
import com.Q.I.Q.dialog.EditionDetector;
import com.Q.I.Q.dialog.TaskDispatcher;
import com.Q.I.Q.dialog.WizardMode;
import com.intellij.openapi.application.ApplicationInfo;
import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.application.ex.ApplicationInfoEx;
import com.intellij.openapi.application.impl.ApplicationInfoImpl;
import com.intellij.openapi.diagnostic.Logger;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CompletionStage;
import java.util.concurrent.Executor;

import org.jetbrains.annotations.NotNull;

/**
 * Shares state handling (putState, showPage, setPage, getStatus, stateLock and the state keys)
 * with BaseWizard, because none of these are declared here. Implements FreeUsageHandler so callers
 * can toggle per-tip flags and start the trial request.
 */
public class SubscriptionManager extends BaseWizard implements FreeUsageHandler {

    /**
     * Static final but assigned at the end of the static block, after the string tables, rather
     * than at its declaration.
     */
    private static final Logger LOG;

    /**
     * Maps tip id to selected state. Insertion order is kept, so refresh() sends the selected ids
     * in the order createEntries produced them. A repeated id keeps a single entry, and a later
     * put overwrites the earlier value.
     */
    private final Map<String, Boolean> featureFlags = new LinkedHashMap<>();

    /**
     * Filled once in the constructor by createEntries and then only read, by the flag seeding and
     * by loadFlags.
     */
    private final List<SubscriptionTip> pendingEntries;
    /**
     * Result of EditionDetector at construction time. isLicensed() returns it unchanged, so a
     * later change in the cache is not seen.
     */
    private final boolean licensed;
    /**
     * True when the wizard's product equals the cache's current product. It must be assigned
     * before createEntries runs, because createEntries branches on it.
     */
    private final boolean sameAccount;
    /**
     * Taken from cache.isEligible(product). Like sameAccount, it has to be set before
     * createEntries reads it.
     */
    private final boolean trialEligible;

    /**
     * Runs the completion handler of each trial request in refresh(), so page updates happen on
     * this executor and not on the thread that completes the request.
     */
    @NotNull private final Executor executor;
    /**
     * Built in the constructor from the same bus, cache and product that were passed to the
     * superclass. It issues both the anonymous and the account trial requests.
     */
    @NotNull private TaskDispatcher dispatcher;
    /**
     * Must be assigned before createEntries, which reads its subscription form id and tips flag.
     */
    @NotNull private final ApplicationInfoEx appInfo;

    /**
     * Holds 21 packed entries produced by the static block. decodeString picks one by slot and
     * never changes it.
     */
    private static final String[] encodedStrings;
    /**
     * Lazily filled cache that runs parallel to encodedStrings. A null slot means that entry has
     * not been decoded yet.
     */
    private static final String[] decodedStrings;

    // Builds the encoded string table from its packed chunks
    static {
        // The table size of 21 must match decodedStrings and must exceed every slot index that
        // decodeString computes, or the lookup throws ArrayIndexOutOfBoundsException.
        String[] strings = new String[21];
        int count = 0;
        String blob = "";
        int blobLength = "".length();
        // The first chunk's length is given here as a char, so the first substring reads that many
        // characters from position 0.
        char chunkLength = '5';
        // Starts at -1 because the loop increments position before each read. For later chunks,
        // the same increment steps past the length character.
        int position = -1;
        // Key for the first pass. The second pass swaps it for 37, so the two passes unmask their
        // chunks differently.
        int xorKey = 5;
        // Marks that the second pass has started, so the loop ends when the second source is used
        // up instead of starting over.
        boolean lastBlob = false;
        while (true) {
            position++;
            // Copies the next chunk. The range end equals position plus the current chunk length.
            char[] chars = blob.substring(position, position + chunkLength).toCharArray();
            int index = 0;
            // The do-while unmasks at least one char, so every chunk is expected to be non-empty.
            do {
                int mask;
                // The mask cycles with period 7 over the chunk index. Index 0 uses 67, index 6
                // uses 55, and index 7 starts the cycle again at 67.
                switch (index % 7) {
                    case 0:
                        mask = 67;
                        break;
                    case 1:
                        mask = 105;
                        break;
                    case 2:
                        mask = 118;
                        break;
                    case 3:
                        mask = 77;
                        break;
                    case 4:
                        mask = 119;
                        break;
                    case 5:
                        mask = 106;
                        break;
                    default:
                        mask = 55;
                        break;
                }
                // Each char is XORed with the pass key combined with the cycling mask. For index 0
                // in the first pass the value is 5 ^ 67 = 70.
                chars[index] = (char) (chars[index] ^ (xorKey ^ mask));
                index++;
            } while (index < chars.length);
            // Stores the unmasked chunk as the next table entry, interned so that equal texts
            // share one instance.
            strings[count++] = new String(chars).intern();
            // Moves to the character just after the chunk, which holds the next chunk's length.
            position += chunkLength;
            // While characters remain, that following character becomes the next chunk's length
            // and the loop reads another chunk from the same source.
            if (position < blobLength) {
                chunkLength = blob.charAt(position);
                continue;
            }
            // Leaves the loop only after the second source is used up.
            if (lastBlob) {
                break;
            }
            // Sets up the second pass: new source, a chunk length of 21, position reset to -1 and
            // key 37, continuing to fill the same array.
            blob = "";
            blobLength = "".length();
            chunkLength = '\u0015';
            position = -1;
            xorKey = 37;
            lastBlob = true;
        }
        // Both tables are published together with the same length, so a decoded slot always has a
        // matching encoded entry.
        encodedStrings = strings;
        decodedStrings = new String[21];
        LOG = Logger.getInstance(SubscriptionManager.class);
    }

    /**
     * Receives the combined key as one long. Each consumer XORs it with its own constant and gets
     * a different derived value, which is split into the high 16 bits as a char, the next 16 bits
     * as a short and the low 32 bits as an int.
     */
    SubscriptionManager(@NotNull ProductInfo product, @NotNull CacheView cache, long key, @NotNull EventBus bus,
                        @NotNull Executor executor, @NotNull ApplicationInfoEx appInfo, @NotNull WizardMode mode) {
        // Splits key ^ 0x11ab73f09335L into three parts. For example, if that value were
        // 0x0001000200000003, the char would be 1, the short 2 and the int 3.
        super(product, cache, (char) ((key ^ 0x11ab73f09335L) >>> 48), bus, (short) ((key ^ 0x11ab73f09335L) >>> 32),
                (int) (key ^ 0x11ab73f09335L), mode);
        // Set first because createEntries, which runs further down, reads this field and
        // trialEligible.
        sameAccount = product.equals(cache.getCurrentProduct());
        trialEligible = cache.isEligible(product);
        this.executor = executor;
        // Holds a dispatcher for this product only. refresh() replaces neither it nor the bus it
        // uses.
        dispatcher = new TaskDispatcher(bus, cache, product);
        this.appInfo = appInfo;
        // Needs sameAccount, trialEligible and appInfo to be assigned already. Moving this line
        // above any of them would make createEntries read default values.
        pendingEntries = createEntries(product, cache, key ^ 0x3f5f5aa1d4efL);
        // Every tip starts unselected. Only ids later set to true through setFlag are sent with an
        // account trial request.
        pendingEntries.forEach(entry -> featureFlags.put(entry.getId(), false));
        // Splits this derived key the same way as the superclass arguments: high 16 bits, middle
        // 16 bits, low 32 bits.
        long editionKey = key ^ 0x70244d74e12bL;
        licensed = EditionDetector.isEditionMatched((char) (editionKey >>> 48), product, (short) (editionKey >>> 32),
                (int) editionKey, cache);
        // Runs last because it stores state taken from pendingEntries, sameAccount and
        // trialEligible, all of which are final and set by this point.
        loadFlags(key ^ 0x43a5268a0a91L);
    }

    /**
     * Rebuilds the long key from three parts and looks up the application info itself, then
     * delegates to the main constructor.
     */
    public SubscriptionManager(char keyHigh, short keyMid, int keyLow, @NotNull ProductInfo product,
                               @NotNull CacheView cache, @NotNull EventBus bus, @NotNull Executor executor,
                               @NotNull WizardMode mode) {
        // Places keyHigh in bits 48 to 63 (a char has no sign, so no masking is needed). Shifting
        // keyMid left by 48 and then right by 16 unsigned drops its sign extension and places it
        // in bits 32 to 47; for example, a keyMid of -1 gives 0x0000FFFF00000000. Shifting keyLow
        // left by 32 and right by 32 unsigned gives its bits zero-extended. The packed value is
        // then XORed with 0x795edac48ef3L.
        this(product, cache,
                ((long) keyHigh << 48 | (long) keyMid << 48 >>> 16 | (long) keyLow << 32 >>> 32) ^ 0x795edac48ef3L,
                bus, executor, getAppInfo(), mode);
    }

    /**
     * Stores three values in wizard state: the tip ids, the trial period, and whether a trial is
     * available.
     */
    private void loadFlags(long seed) {
        try {
            // All three putState calls share this one derived seed.
            long stateSeed = seed ^ 0xd9b9ac2758aL;
            List<?> tipIds;
            // Target method is selected through an encoded lookup
            try {
                // The called method is resolved at runtime from the two long values and receives
                // pendingEntries. Its result is cast to an untyped list of tip ids.
                tipIds = (List<?>) ReflectionHelper.resolve(4188891328450929302L, seed)
                        .invoke(null, ReflectionHelper.args(pendingEntries));
            } catch (InvocationTargetException e) {
                // Unwraps the reflective wrapper, so the outer catch sees the invoked method's own
                // exception.
                throw e.getTargetException();
            }
            // Reads the inherited state keys, which means the superclass must have set them up
            // before this constructor step runs.
            putState(stateSeed, tipsKey, tipIds);
            // The trial period is 30 only for the current product. Otherwise null is stored, not a
            // number.
            putState(stateSeed, trialPeriodKey, sameAccount ? 30 : null);
            // A trial counts as available either for the current product or when the cache reports
            // the product as eligible.
            putState(stateSeed, trialAvailableKey, sameAccount || trialEligible);
        } catch (Throwable t) {
            // Rethrows any failure unchanged and without a checked declaration. The throw keyword
            // only tells the compiler that the method cannot continue past this line.
            throw sneakyThrow(t);
        }
    }

    /**
     * Returns a stage that completes after the page has been updated on the executor. Because
     * handleAsync handles the failure, the stage also completes normally when the trial request
     * fails; it fails only if the handler itself throws.
     */
    @Override public CompletionStage<Void> refresh() {
        // Fixed seed from which the four derived seeds below are made by XOR with different
        // constants.
        long seed = 18236167451000L;
        long statusSeed = seed ^ 0x5b8ee81e1abdL;
        long pageSeed = seed ^ 0x1c1f90513eb1L;
        long anonymousSeed = seed ^ 0xda55a1e5b10L;
        long accountSeed = seed ^ 0xe68d45ad39fL;
        // Splits statusSeed into char, short and int parts, as the constructor does, before the
        // status lookup.
        LicenseStatus status = (LicenseStatus) getStatus((char) (statusSeed >>> 48), (short) (statusSeed >>> 32),
                statusSource, (int) statusSeed);
        // An unavailable status stops the refresh before any page change or request, logging and
        // throwing the same decoded message.
        if (status.isUnavailable()) {
            String message = decodeString(-263712840 - 3848, 263712840 - 2178, (int) seed);
            LOG.error(message);
            throw new IllegalStateException(message);
        }
        // Takes a snapshot of the ids whose flag is true, in insertion order. Flags changed after
        // this line do not affect the request already being made.
        List<String> affected = featureFlags.entrySet().stream().filter(Map.Entry::getValue).map(Map.Entry::getKey).toList();
        // Shows the loading content at once. The handler below replaces it with the result or with
        // empty content.
        showPage(pageSeed, PageSlot.CONTENT, PageContent.loading());
        // A logged-out state selects the anonymous trial request, which takes no tip ids.
        boolean expired = status.getLoginState() == LoginState.LOGGED_OUT;
        // The lock covers only the choice of request and the attaching of the handler. The handler
        // itself runs later, outside the lock.
        synchronized (stateLock) {
            CompletableFuture<LicenseResponse> pending = expired ? dispatcher.requestAnonymousTrial(anonymousSeed)
                    : dispatcher.requestAccountTrial(accountSeed, affected);
            return pending.handleAsync((result, error) -> {
                long callbackSeed = 29773563066225L;
                long trackSeed = callbackSeed ^ 0x14abcbdc6cf7L;
                long resultSeed = callbackSeed ^ 0x179e52bf38b8L;
                long clearSeed = callbackSeed ^ 0x9ac83718d66L;
                long errorSeed = callbackSeed ^ 0x6adbff8de11eL;
                // On failure the content slot is emptied and the error is placed in the error
                // slot. No trial source is reported.
                if (error != null) {
                    showPage(resultSeed, PageSlot.CONTENT, PageContent.of((Object) null));
                    showPage(resultSeed, PageSlot.ERROR, ErrorContent.create(errorSeed, error));
                    return null;
                }
                // The reported event type follows the same logged-out test that chose the request.
                EventExtra eventType = expired ? EventExtra.AnonymousTrial : EventExtra.JBA;
                reportTrialSource((char) (trackSeed >>> 48), (short) (trackSeed >>> 32), (int) trackSeed, eventType);
                showPage(resultSeed, PageSlot.CONTENT, PageContent.of(result));
                // Clears any error left from an earlier failed refresh, so the error slot and the
                // new content stay consistent.
                setPage((char) (clearSeed >>> 48), (short) (clearSeed >>> 32), (int) clearSeed, PageSlot.ERROR, null);
                return null;
            }, executor);
        }
    }

    /**
     * The seed is not used. An unknown name adds a new entry, and if that entry is true it is sent
     * with the next account trial request.
     */
    @Override public void setFlag(String name, long seed, boolean value) {
        featureFlags.put(name, value);
    }

    /**
     * The key parts are ignored. Boolean.TRUE.equals returns false both for unknown names and for
     * flags set to false.
     */
    @Override public boolean isFlagSet(String name, char keyHigh, short keyMid, int keyLow) {
        return Boolean.TRUE.equals(featureFlags.get(name));
    }

    @Override public boolean isLicensed() {
        return licensed;
    }

    /**
     * Both tips are built before the branch checks, so their decoded ids and messages are computed
     * even when a branch below returns without them.
     */
    @NotNull private List<SubscriptionTip> createEntries(@NotNull ProductInfo product, @NotNull CacheView cache, long seed) {
        try {
            // Formats the first tip's message with the product's display name from the cache.
            SubscriptionTip pack =
                    new SubscriptionTip(decodeString(-2031060720 - -7396, 2031060720 - 5950, (int) seed),
                            MessageFormatter.format(decodeString(-2031060720 - -7399, -2031060720 - -5281, (int) seed),
                                    cache.getDisplayName(product)));
            SubscriptionTip product2 =
                    new SubscriptionTip(decodeString(-2031060720 - -7398, 2031060720 - 8266, (int) seed),
                            MessageFormatter.format(decodeString(-2031060720 - -7393, 2031060720 - 31534, (int) seed)));
            // Target methods are selected through an encoded lookup
            if (!sameAccount && !trialEligible) {
                // Used when the product is neither the current one nor eligible. The resolved
                // method takes no arguments, and its result is cast to the tip list.
                try {
                    return (List<SubscriptionTip>) ReflectionHelper.resolve(-1982347755806089763L, seed)
                            .invoke(null, ReflectionHelper.noArgs());
                } catch (InvocationTargetException e) {
                    // Unwraps the reflective wrapper so that the catch at the end sees the real
                    // cause.
                    throw e.getTargetException();
                }
            }
            // At this point the product is eligible but is not the current one, so both tips are
            // passed to the resolved method.
            if (!sameAccount) {
                try {
                    return (List<SubscriptionTip>) ReflectionHelper.resolve(-1992273765269608408L, seed)
                            .invoke(null, ReflectionHelper.args(pack, product2));
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
            // From here on the product is the current one. Without a subscription form id, the
            // same no-argument lookup as in the first branch is used.
            if (appInfo.getSubscriptionFormId() == null) {
                try {
                    return (List<SubscriptionTip>) ReflectionHelper.resolve(-1982347755806089763L, seed)
                            .invoke(null, ReflectionHelper.noArgs());
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
            // The list holds either both tips or only the second one, depending on whether
            // subscription tips are available.
            List<SubscriptionTip> result = new ArrayList<>();
            if (appInfo.areSubscriptionTipsAvailable()) {
                result.add(pack);
            }
            // Added in every case that reaches this point, so this list is never empty.
            result.add(product2);
            return result;
        } catch (Throwable t) {
            // Same unchecked rethrow as in loadFlags, covering the reflective branches and the
            // decoding.
            throw sneakyThrow(t);
        }
    }

    /**
     * Uses the running application's info when an application exists and returns an instance.
     * Otherwise, including when getInstance returns null, it falls back to the shadow instance.
     * Either result is cast to ApplicationInfoEx.
     */
    private static ApplicationInfoEx getAppInfo() {
        ApplicationInfo info = ApplicationManager.getApplication() != null ? ApplicationInfo.getInstance() : null;
        return info != null ? (ApplicationInfoEx) info : (ApplicationInfoEx) ApplicationInfoImpl.getShadowInstance();
    }

    // Decodes an entry of the string table once and caches it
    private static String decodeString(int slotKey, int saltKey, int key) {
        // The slot comes from the low 16 bits of slotKey ^ key ^ 0x71c8, and it must land below
        // 21. Callers pass precomputed slotKey values matched to the key they hold.
        int index = (slotKey ^ key ^ 0x71c8) & 0xffff;
        // Only the first call for a slot decodes it. Later calls get the cached text whatever salt
        // they pass. The check-then-store has no lock, so two threads may both decode the same
        // slot.
        if (decodedStrings[index] == null) {
            // Works on a copy, so the encoded table entry itself stays unchanged.
            char[] string = encodedStrings[index].toCharArray();
            int seed1;
            // The low byte of the first char picks one of 256 values. That char is itself decoded
            // by the loop below like the rest.
            switch (string[0] & 0xff) {
                case 0:
                    seed1 = 24;
                    break;
                case 1:
                    seed1 = 160;
                    break;
                case 2:
                    seed1 = 180;
                    break;
                case 3:
                    seed1 = 79;
                    break;
                case 4:
                    seed1 = 214;
                    break;
                case 5:
                    seed1 = 185;
                    break;
                case 6:
                    seed1 = 132;
                    break;
                case 7:
                    seed1 = 114;
                    break;
                case 8:
                    seed1 = 58;
                    break;
                case 9:
                    seed1 = 195;
                    break;
                case 10:
                    seed1 = 182;
                    break;
                case 11:
                    seed1 = 149;
                    break;
                case 12:
                    seed1 = 98;
                    break;
                case 13:
                    seed1 = 16;
                    break;
                case 14:
                    seed1 = 110;
                    break;
                case 15:
                    seed1 = 244;
                    break;
                case 16:
                    seed1 = 118;
                    break;
                case 17:
                    seed1 = 40;
                    break;
                case 18:
                    seed1 = 248;
                    break;
                case 19:
                    seed1 = 91;
                    break;
                case 20:
                    seed1 = 73;
                    break;
                case 21:
                    seed1 = 223;
                    break;
                case 22:
                    seed1 = 102;
                    break;
                case 23:
                    seed1 = 234;
                    break;
                case 24:
                    seed1 = 193;
                    break;
                case 25:
                    seed1 = 225;
                    break;
                case 26:
                    seed1 = 203;
                    break;
                case 27:
                    seed1 = 37;
                    break;
                case 28:
                    seed1 = 205;
                    break;
                case 29:
                    seed1 = 241;
                    break;
                case 30:
                    seed1 = 202;
                    break;
                case 31:
                    seed1 = 254;
                    break;
                case 32:
                    seed1 = 13;
                    break;
                case 33:
                    seed1 = 206;
                    break;
                case 34:
                    seed1 = 86;
                    break;
                case 35:
                    seed1 = 171;
                    break;
                case 36:
                    seed1 = 96;
                    break;
                case 37:
                    seed1 = 87;
                    break;
                case 38:
                    seed1 = 22;
                    break;
                case 39:
                    seed1 = 63;
                    break;
                case 40:
                    seed1 = 251;
                    break;
                case 41:
                    seed1 = 115;
                    break;
                case 42:
                    seed1 = 181;
                    break;
                case 43:
                    seed1 = 51;
                    break;
                case 44:
                    seed1 = 143;
                    break;
                case 45:
                    seed1 = 5;
                    break;
                case 46:
                    seed1 = 133;
                    break;
                case 47:
                    seed1 = 135;
                    break;
                case 48:
                    seed1 = 120;
                    break;
                case 49:
                    seed1 = 184;
                    break;
                case 50:
                    seed1 = 48;
                    break;
                case 51:
                    seed1 = 153;
                    break;
                case 52:
                    seed1 = 81;
                    break;
                case 53:
                    seed1 = 207;
                    break;
                case 54:
                    seed1 = 68;
                    break;
                case 55:
                    seed1 = 208;
                    break;
                case 56:
                    seed1 = 196;
                    break;
                case 57:
                    seed1 = 253;
                    break;
                case 58:
                    seed1 = 209;
                    break;
                case 59:
                    seed1 = 183;
                    break;
                case 60:
                    seed1 = 127;
                    break;
                case 61:
                    seed1 = 77;
                    break;
                case 62:
                    seed1 = 157;
                    break;
                case 63:
                    seed1 = 159;
                    break;
                case 64:
                    seed1 = 255;
                    break;
                case 65:
                    seed1 = 250;
                    break;
                case 66:
                    seed1 = 187;
                    break;
                case 67:
                    seed1 = 235;
                    break;
                case 68:
                    seed1 = 233;
                    break;
                case 69:
                    seed1 = 75;
                    break;
                case 70:
                    seed1 = 163;
                    break;
                case 71:
                    seed1 = 170;
                    break;
                case 72:
                    seed1 = 124;
                    break;
                case 73:
                    seed1 = 84;
                    break;
                case 74:
                    seed1 = 172;
                    break;
                case 75:
                    seed1 = 50;
                    break;
                case 76:
                    seed1 = 216;
                    break;
                case 77:
                    seed1 = 212;
                    break;
                case 78:
                    seed1 = 174;
                    break;
                case 79:
                    seed1 = 144;
                    break;
                case 80:
                    seed1 = 99;
                    break;
                case 81:
                    seed1 = 10;
                    break;
                case 82:
                    seed1 = 28;
                    break;
                case 83:
                    seed1 = 229;
                    break;
                case 84:
                    seed1 = 150;
                    break;
                case 85:
                    seed1 = 113;
                    break;
                case 86:
                    seed1 = 129;
                    break;
                case 87:
                    seed1 = 44;
                    break;
                case 88:
                    seed1 = 18;
                    break;
                case 89:
                    seed1 = 8;
                    break;
                case 90:
                    seed1 = 30;
                    break;
                case 91:
                    seed1 = 240;
                    break;
                case 92:
                    seed1 = 154;
                    break;
                case 93:
                    seed1 = 45;
                    break;
                case 94:
                    seed1 = 62;
                    break;
                case 95:
                    seed1 = 104;
                    break;
                case 96:
                    seed1 = 146;
                    break;
                case 97:
                    seed1 = 90;
                    break;
                case 98:
                    seed1 = 242;
                    break;
                case 99:
                    seed1 = 175;
                    break;
                case 100:
                    seed1 = 167;
                    break;
                case 101:
                    seed1 = 121;
                    break;
                case 102:
                    seed1 = 54;
                    break;
                case 103:
                    seed1 = 145;
                    break;
                case 104:
                    seed1 = 76;
                    break;
                case 105:
                    seed1 = 221;
                    break;
                case 106:
                    seed1 = 105;
                    break;
                case 107:
                    seed1 = 123;
                    break;
                case 108:
                    seed1 = 66;
                    break;
                case 109:
                    seed1 = 186;
                    break;
                case 110:
                    seed1 = 31;
                    break;
                case 111:
                    seed1 = 191;
                    break;
                case 112:
                    seed1 = 49;
                    break;
                case 113:
                    seed1 = 42;
                    break;
                case 114:
                    seed1 = 211;
                    break;
                case 115:
                    seed1 = 35;
                    break;
                case 116:
                    seed1 = 60;
                    break;
                case 117:
                    seed1 = 94;
                    break;
                case 118:
                    seed1 = 239;
                    break;
                case 119:
                    seed1 = 125;
                    break;
                case 120:
                    seed1 = 226;
                    break;
                case 121:
                    seed1 = 53;
                    break;
                case 122:
                    seed1 = 164;
                    break;
                case 123:
                    seed1 = 122;
                    break;
                case 124:
                    seed1 = 168;
                    break;
                case 125:
                    seed1 = 41;
                    break;
                case 126:
                    seed1 = 161;
                    break;
                case 127:
                    seed1 = 23;
                    break;
                case 128:
                    seed1 = 92;
                    break;
                case 129:
                    seed1 = 15;
                    break;
                case 130:
                    seed1 = 222;
                    break;
                case 131:
                    seed1 = 217;
                    break;
                case 132:
                    seed1 = 85;
                    break;
                case 133:
                    seed1 = 131;
                    break;
                case 134:
                    seed1 = 176;
                    break;
                case 135:
                    seed1 = 230;
                    break;
                case 136:
                    seed1 = 3;
                    break;
                case 137:
                    seed1 = 228;
                    break;
                case 138:
                    seed1 = 74;
                    break;
                case 139:
                    seed1 = 88;
                    break;
                case 140:
                    seed1 = 136;
                    break;
                case 141:
                    seed1 = 128;
                    break;
                case 142:
                    seed1 = 178;
                    break;
                case 143:
                    seed1 = 103;
                    break;
                case 144:
                    seed1 = 245;
                    break;
                case 145:
                    seed1 = 148;
                    break;
                case 146:
                    seed1 = 156;
                    break;
                case 147:
                    seed1 = 6;
                    break;
                case 148:
                    seed1 = 38;
                    break;
                case 149:
                    seed1 = 33;
                    break;
                case 150:
                    seed1 = 109;
                    break;
                case 151:
                    seed1 = 32;
                    break;
                case 152:
                    seed1 = 227;
                    break;
                case 153:
                    seed1 = 46;
                    break;
                case 154:
                    seed1 = 201;
                    break;
                case 155:
                    seed1 = 119;
                    break;
                case 156:
                    seed1 = 238;
                    break;
                case 157:
                    seed1 = 155;
                    break;
                case 158:
                    seed1 = 246;
                    break;
                case 159:
                    seed1 = 72;
                    break;
                case 160:
                    seed1 = 82;
                    break;
                case 161:
                    seed1 = 61;
                    break;
                case 162:
                    seed1 = 34;
                    break;
                case 163:
                    seed1 = 12;
                    break;
                case 164:
                    seed1 = 57;
                    break;
                case 165:
                    seed1 = 138;
                    break;
                case 166:
                    seed1 = 55;
                    break;
                case 167:
                    seed1 = 218;
                    break;
                case 168:
                    seed1 = 25;
                    break;
                case 169:
                    seed1 = 126;
                    break;
                case 170:
                    seed1 = 27;
                    break;
                case 171:
                    seed1 = 147;
                    break;
                case 172:
                    seed1 = 197;
                    break;
                case 173:
                    seed1 = 247;
                    break;
                case 174:
                    seed1 = 200;
                    break;
                case 175:
                    seed1 = 52;
                    break;
                case 176:
                    seed1 = 78;
                    break;
                case 177:
                    seed1 = 2;
                    break;
                case 178:
                    seed1 = 97;
                    break;
                case 179:
                    seed1 = 166;
                    break;
                case 180:
                    seed1 = 93;
                    break;
                case 181:
                    seed1 = 65;
                    break;
                case 182:
                    seed1 = 83;
                    break;
                case 183:
                    seed1 = 36;
                    break;
                case 184:
                    seed1 = 179;
                    break;
                case 185:
                    seed1 = 20;
                    break;
                case 186:
                    seed1 = 21;
                    break;
                case 187:
                    seed1 = 158;
                    break;
                case 188:
                    seed1 = 173;
                    break;
                case 189:
                    seed1 = 117;
                    break;
                case 190:
                    seed1 = 116;
                    break;
                case 191:
                    seed1 = 139;
                    break;
                case 192:
                    seed1 = 71;
                    break;
                case 193:
                    seed1 = 19;
                    break;
                case 194:
                    seed1 = 219;
                    break;
                case 195:
                    seed1 = 80;
                    break;
                case 196:
                    seed1 = 162;
                    break;
                case 197:
                    seed1 = 130;
                    break;
                case 198:
                    seed1 = 100;
                    break;
                case 199:
                    seed1 = 249;
                    break;
                case 200:
                    seed1 = 29;
                    break;
                case 201:
                    seed1 = 4;
                    break;
                case 202:
                    seed1 = 142;
                    break;
                case 203:
                    seed1 = 204;
                    break;
                case 204:
                    seed1 = 192;
                    break;
                case 205:
                    seed1 = 1;
                    break;
                case 206:
                    seed1 = 39;
                    break;
                case 207:
                    seed1 = 189;
                    break;
                case 208:
                    seed1 = 198;
                    break;
                case 209:
                    seed1 = 177;
                    break;
                case 210:
                    seed1 = 7;
                    break;
                case 211:
                    seed1 = 237;
                    break;
                case 212:
                    seed1 = 199;
                    break;
                case 213:
                    seed1 = 243;
                    break;
                case 214:
                    seed1 = 108;
                    break;
                case 215:
                    seed1 = 59;
                    break;
                case 216:
                    seed1 = 141;
                    break;
                case 217:
                    seed1 = 112;
                    break;
                case 218:
                    seed1 = 236;
                    break;
                case 219:
                    seed1 = 134;
                    break;
                case 220:
                    seed1 = 151;
                    break;
                case 221:
                    seed1 = 95;
                    break;
                case 222:
                    seed1 = 111;
                    break;
                case 223:
                    seed1 = 152;
                    break;
                case 224:
                    seed1 = 107;
                    break;
                case 225:
                    seed1 = 89;
                    break;
                case 226:
                    seed1 = 17;
                    break;
                case 227:
                    seed1 = 213;
                    break;
                case 228:
                    seed1 = 43;
                    break;
                case 229:
                    seed1 = 215;
                    break;
                case 230:
                    seed1 = 190;
                    break;
                case 231:
                    seed1 = 14;
                    break;
                case 232:
                    seed1 = 0;
                    break;
                case 233:
                    seed1 = 220;
                    break;
                case 234:
                    seed1 = 56;
                    break;
                case 235:
                    seed1 = 169;
                    break;
                case 236:
                    seed1 = 67;
                    break;
                case 237:
                    seed1 = 9;
                    break;
                case 238:
                    seed1 = 224;
                    break;
                case 239:
                    seed1 = 188;
                    break;
                case 240:
                    seed1 = 165;
                    break;
                case 241:
                    seed1 = 140;
                    break;
                case 242:
                    seed1 = 137;
                    break;
                case 243:
                    seed1 = 194;
                    break;
                case 244:
                    seed1 = 69;
                    break;
                case 245:
                    seed1 = 106;
                    break;
                case 246:
                    seed1 = 252;
                    break;
                case 247:
                    seed1 = 231;
                    break;
                case 248:
                    seed1 = 64;
                    break;
                case 249:
                    seed1 = 101;
                    break;
                case 250:
                    seed1 = 210;
                    break;
                case 251:
                    seed1 = 47;
                    break;
                case 252:
                    seed1 = 11;
                    break;
                case 253:
                    seed1 = 26;
                    break;
                case 254:
                    seed1 = 70;
                    break;
                default:
                    seed1 = 232;
                    break;
            }
            // seed2 is the low byte of saltKey ^ key minus seed1, wrapped into 0 to 255. For
            // example, a low byte of 52 and a seed1 of 60 give -8, which becomes 248.
            int seed2 = ((saltKey ^ key) & 0xff) - seed1;
            if (seed2 < 0) {
                seed2 += 256;
            }
            // seed3 uses the second byte of saltKey ^ key in the same way: shift it down 8 bits,
            // subtract seed1 and wrap negatives by adding 256.
            int seed3 = (((saltKey ^ key) & 0xffff) >>> 8) - seed1;
            if (seed3 < 0) {
                seed3 += 256;
            }
            // Even positions use seed2 and odd positions use seed3, so two separate key streams
            // alternate along the string.
            for (int pos = 0; pos < string.length; pos++) {
                if (pos % 2 == 0) {
                    string[pos] = (char) (string[pos] ^ seed2);
                    // Rotates the 8-bit seed right by 3 and XORs in the decoded char, keeping only
                    // the low byte. A seed of 1 rotates to 32 before the XOR. Each char's key
                    // therefore depends on the char decoded two positions earlier.
                    seed2 = ((seed2 >>> 3 | seed2 << 5) ^ string[pos]) & 0xff;
                    continue;
                }
                string[pos] = (char) (string[pos] ^ seed3);
                // Odd-position version of the same rotate-and-XOR step, applied to seed3.
                seed3 = ((seed3 >>> 3 | seed3 << 5) ^ string[pos]) & 0xff;
            }
            // Interned before caching, so repeated lookups of one slot return the same instance.
            decodedStrings[index] = new String(string).intern();
        }
        return decodedStrings[index];
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to the type variable is unchecked and is not checked at runtime, so the
        // original throwable is thrown as it is. It never returns, which lets callers write throw
        // sneakyThrow(t).
        throw (T) thrown;
    }
}
