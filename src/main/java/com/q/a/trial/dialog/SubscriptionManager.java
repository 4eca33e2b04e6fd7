/*
 * Runs a trial-activation step of a wizard. The constructor records whether the licensed product
 * is the source's primary product and whether the user is a trial user, builds the subscription
 * items, starts every item's flag at false and writes the first step data. setFlag and
 * isFeatureEnabled write and read those flags, and syncLicense sends either the primary
 * application (when logged out) or a trial for the flagged ids, then records the outcome or error
 * on the executor. Labels come from a 21-entry string table unpacked in the static initializer and
 * decoded on demand by decrypt, and many calls pass a long key along whole or split into three
 * parts.
 */
package com.q.a.trial.dialog;

import com.intellij.openapi.application.ApplicationInfo;
import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.application.ex.ApplicationInfoEx;
import com.intellij.openapi.application.impl.ApplicationInfoImpl;
import com.intellij.openapi.diagnostic.Logger;
import com.product.common.agreement.AgreementProvider;
import com.product.ide.license.MessageFormatter;
import com.product.ide.license.Product;
import com.jetbrains.codeWithMe.model.ReflectionHelper;
import com.q.a.Q.logging.TrialType;
import com.galmeza.consent.ConsentPanel;
import com.galmeza.consent.LoginState;
import com.intellij.ide.plugins.newui.list.ActionDispatcher;
import com.product.ide.license.trial.ActionHandler;
import com.product.ide.license.trial.LicenseSource;
import com.product.ide.license.trial.TrialChecks;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CompletionStage;
import java.util.concurrent.Executor;

import org.jetbrains.annotations.NotNull;

public final class SubscriptionManager extends AbstractWizard implements ProfileStep {
    private static final Logger LOG = Logger.getInstance(SubscriptionManager.class);
    /**
     * True when licenseType equals the source's primary product; it controls which items
     * buildItems returns, the 30-day trial length and eligibility.
     */
    private final boolean isPrimary;
    private final boolean isTrialUser;
    @NotNull
    private final Executor executor;
    @NotNull
    private ActionDispatcher dispatcher;
    @NotNull
    private final ApplicationInfoEx appInfo;
    /**
     * Holds one flag per item id, in insertion order, so the ids collected in syncLicense follow
     * the item order; setFlag can also add ids that are not items.
     */
    private final Map<String, Boolean> featureFlags = new LinkedHashMap<>();
    private final List<SubscriptionItem> subscriptionItems;
    /**
     * Set once from TrialChecks.isAvailable in the constructor and returned unchanged by isReady.
     */
    private final boolean enabled;
    /**
     * Filled by the static initializer with 21 entries, which decrypt indexes by its computed
     * slot.
     */
    private static final String[] ENCRYPTED_STRINGS;
    /**
     * Lazy cache parallel to ENCRYPTED_STRINGS; a null entry means that slot has not been decoded
     * yet.
     */
    private static final String[] DECRYPTED_STRINGS;

    // Splits the two packed data blocks into length-prefixed chunks and unmasks each chunk.
    static {
        String[] table = new String[21];
        int count = 0;
        String data = "";
        int dataLength = data.length();
        // The char '5' is used as the number 53, the first chunk's length; each later length is
        // read from the char that precedes its chunk.
        char chunkLength = '5';
        int position = -1;
        int key = 121;
        boolean secondBlock = false;
        while (true) {
            // Steps past the length char, so the chunk starts right after it; starting position at
            // -1 makes the first chunk begin at index 0.
            position++;
            char[] chars = data.substring(position, position + chunkLength).toCharArray();
            int index = 0;
            do {
                // The mask repeats every 7 chars and is XORed with the block's key, so the second
                // block decodes with different values than the first.
                int mask = switch (index % 7) {
                    case 0 -> 86;
                    case 1 -> 98;
                    case 2 -> 81;
                    case 3 -> 66;
                    case 4 -> 124;
                    case 5 -> 1;
                    default -> 66;
                };
                chars[index] = (char) (chars[index] ^ (key ^ mask));
                index++;
            } while (index < chars.length);
            table[count++] = new String(chars).intern();
            // Leaves position on the next length char; when it reaches dataLength the current
            // block is finished.
            position += chunkLength;
            if (position < dataLength) {
                chunkLength = data.charAt(position);
                continue;
            }
            // The second finished block ends the loop, so at most two blocks are read.
            if (secondBlock) {
                break;
            }
            // Resets the reader for the second block with its own first chunk length and key 48.
            data = "";
            dataLength = data.length();
            chunkLength = '\u0015';
            position = -1;
            key = 48;
            secondBlock = true;
        }
        ENCRYPTED_STRINGS = table;
        DECRYPTED_STRINGS = new String[21];
    }

    /**
     * Derives a new key by XOR before delegating, and looks up the application info itself through
     * getAppInfo.
     */
    public SubscriptionManager(@NotNull Product licenseType, @NotNull LicenseSource trialHandler, @NotNull ConsentPanel consentPanel, @NotNull Executor executor, long key, @NotNull ActionHandler actionHandler) {
        this(licenseType, trialHandler, consentPanel, key ^ 0x7ccb27f463a3L, executor, getAppInfo(), actionHandler);
    }

    /**
     * Uses the running application's ApplicationInfo when an application exists, otherwise falls
     * back to the shadow instance; the result is cast to ApplicationInfoEx, so both must return
     * that type.
     */
    private static ApplicationInfoEx getAppInfo() {
        ApplicationInfo info = null;
        if (ApplicationManager.getApplication() != null) {
            info = ApplicationInfo.getInstance();
        }

        if (info == null) {
            info = ApplicationInfoImpl.getShadowInstance();
        }

        return (ApplicationInfoEx) info;
    }

    public SubscriptionManager(@NotNull Product licenseType, @NotNull LicenseSource source, @NotNull ConsentPanel consentPanel, long key, @NotNull Executor executor, @NotNull ApplicationInfoEx appInfo, @NotNull ActionHandler actionHandler) {
        super(licenseType, source, consentPanel, actionHandler, key ^ 0x7e23d6b3b3bbL);
        // The obfuscated key is split into high, middle and low parts for the calls that expect them.
        long itemsKey = key ^ 0x2548e6c0267aL;
        // Example: itemsKey 0x00001234ABCD5678 gives high 0x1234, mid 0xABCD and low 0x5678;
        // buildItems joins them back into the same long.
        int itemsHigh = (int) (itemsKey >>> 32);
        int itemsMid = (int) (itemsKey << 32 >>> 48);
        int itemsLow = (int) (itemsKey << 48 >>> 48);
        // isPrimary, isTrialUser and appInfo must be assigned before buildItems runs, because
        // buildItems reads all three.
        this.isPrimary = licenseType.equals(source.getPrimaryProduct());
        this.isTrialUser = source.isTrialUser(licenseType);
        this.executor = executor;
        this.dispatcher = new ActionDispatcher(consentPanel, source, licenseType);
        this.appInfo = appInfo;
        this.subscriptionItems = this.buildItems(itemsHigh, itemsMid, licenseType, source, (short) itemsLow);
        // Every item starts unselected, so syncLicense sends no ids until setFlag turns some on.
        this.subscriptionItems.forEach((item) -> {
            this.featureFlags.put(item.getId(), false);
        });
        this.enabled = TrialChecks.isAvailable(licenseType, key ^ 0x4892f8859b93L, source);
        // Runs last because it reads subscriptionItems and isPrimary, which are set above.
        this.initItems(key ^ 0x12bdf2745f60L);
    }

    /**
     * Passes the item list through a reflected static call and stores the result, the trial length
     * and eligibility as step data, all with the same three key parts.
     */
    private void initItems(long key) {
        long fieldKey = key ^ 0x25cc1c89c4f4L;
        int fieldHigh = (int) (fieldKey >>> 32);
        int fieldMid = (int) (fieldKey << 32 >>> 48);
        int fieldLow = (int) (fieldKey << 48 >>> 48);
        List<?> items;
        try {
            // The target of this static call is only known through its obfuscated id.
            Method method = ReflectionHelper.findMethod(-3710036087316294361L, key);
            try {
                items = (List<?>) method.invoke(null, ReflectionHelper.args(this.subscriptionItems));
            } catch (InvocationTargetException e) {
                // Unwraps the reflective wrapper so the original exception from the called method
                // reaches the catch below.
                throw e.getTargetException();
            }
        } catch (Throwable thrown) {
            // Any throwable, checked or not, leaves initItems unchanged and undeclared.
            throw rethrow(thrown);
        }
        setEventData(fieldHigh, fieldMid, itemsField, items, (short) fieldLow);
        // The primary product gets a trial length of 30; any other product stores null.
        Integer trialDays = this.isPrimary ? 30 : null;
        setEventData(fieldHigh, fieldMid, trialLengthField, trialDays, (short) fieldLow);
        setEventData(fieldHigh, fieldMid, eligibilityField, this.isPrimary || this.isTrialUser, (short) fieldLow);
    }

    /**
     * Fails at once when the card model is invalid; otherwise it marks the result pending and
     * returns a stage that completes after the outcome has been recorded.
     */
    @Override
    public CompletionStage<Void> syncLicense() {
        long key = 119892623719065L;
        long modelKey = key ^ 0x39182eafe5a1L;
        long resultKey = key ^ 0x12438a617288L;
        int resultHigh = (int) (resultKey >>> 32);
        int resultMid = (int) (resultKey << 32 >>> 48);
        int resultLow = (int) (resultKey << 48 >>> 48);
        long anonymousKey = key ^ 0x5c8433e1daedL;
        long trialKey = key ^ 0x6f42e4937d43L;
        // Reads the login step's model; its login state decides which request is sent.
        CardModel card = (CardModel) getModel(modelKey, loginStep);
        if (card.isInvalid()) {
            String errorMessage = decrypt(-1388424510 - -(char) -8286, 1388424510 - (char) -13265, (int) key);
            LOG.error(errorMessage);
            throw new IllegalStateException(errorMessage);
        }

        // Only ids whose flag is true are collected, in map order; for example flags {a=true,
        // b=false} give [a].
        List<String> selectedProducts = this.featureFlags.entrySet().stream().filter(Map.Entry::getValue).map(Map.Entry::getKey).toList();
        // Pending is stored before the request starts, so the step shows a pending result while it
        // runs.
        setEventData(resultHigh, resultMid, StepKeys.RESULT, Outcome.pending(), (short) resultLow);
        boolean isLoggedOut = card.getLoginState() == LoginState.LOGGED_OUT;
        CompletableFuture<Void> application;
        // The request and attaching its handler both happen while holding the shared lock.
        synchronized (lock) {
            CompletableFuture<AgreementProvider> future;
            future = isLoggedOut ? this.dispatcher.applyPrimary(anonymousKey) : this.dispatcher.submitTrial(selectedProducts, trialKey);
            // handleAsync runs on this.executor on both success and failure, and since the handler
            // returns null the returned stage completes normally even when the request failed; the
            // failure is kept only as step data.
            application = future.handleAsync((AgreementProvider result, Throwable error) -> {
                long handlerKey = 119210098034928L;
                long trialTypeKey = handlerKey ^ 0x63dc8fa4838bL;
                long dataKey = handlerKey ^ 0x1322e4d200e1L;
                int dataHigh = (int) (dataKey >>> 32);
                int dataMid = (int) (dataKey << 32 >>> 48);
                int dataLow = (int) (dataKey << 48 >>> 48);
                long clearErrorKey = handlerKey ^ 0x7f311e5eb19dL;
                long failureKey = handlerKey ^ 0x438d76adf34cL;
                if (error != null) {
                    // On failure the result becomes an empty outcome and the error entry holds the
                    // wrapped throwable.
                    setEventData(dataHigh, dataMid, StepKeys.RESULT, Outcome.of((Object) null), (short) dataLow);
                    setEventData(dataHigh, dataMid, StepKeys.ERROR, Failure.from(failureKey, error), (short) dataLow);
                    return null;
                }

                // Reports AnonymousTrial for a logged-out user and JBA otherwise, then stores the
                // result and clears any earlier error.
                reportTrialType(trialTypeKey, isLoggedOut ? TrialType.AnonymousTrial : TrialType.JBA);
                setEventData(dataHigh, dataMid, StepKeys.RESULT, Outcome.of(result), (short) dataLow);
                putStepValue(StepKeys.ERROR, clearErrorKey, (StepValue) null);
                return null;
            }, this.executor);
        }

        return application;
    }

    @Override
    public void setFlag(String productId, boolean enabled, long key) {
        // The key is ignored; an existing id is overwritten and an unknown id is added.
        this.featureFlags.put(productId, enabled);
    }

    @Override
    public boolean isFeatureEnabled(int keyHigh, int keyMid, short keyLow, String productCode) {
        // Returns false for an unknown id or a null flag; the key parts are not used.
        return Boolean.TRUE.equals(this.featureFlags.get(productCode));
    }

    @Override
    public boolean isReady() {
        return this.enabled;
    }

    @NotNull
    private List<SubscriptionItem> buildItems(int keyHigh, int keyMid, @NotNull Product licenseType, @NotNull LicenseSource licenseSource, short keyLow) {
        // Rebuilds the long from its parts: high fills bits 32..63, the shifts keep only 16 bits
        // each of mid and low, placed at bits 16..31 and 0..15.
        long key = (long) keyHigh << 32 | (long) keyMid << 48 >>> 32 | (long) keyLow << 48 >>> 48;
        SubscriptionItem ideItem = new SubscriptionItem(decrypt(795070620 + 11367, 795070620 + 2424, (int) key),
                MessageFormatter.message(decrypt(795070620 + 11364, 795070620 - 6234, (int) key), licenseSource.getProductName(licenseType)));
        SubscriptionItem groupItem = new SubscriptionItem(decrypt(795070620 + 11365, 795070620 - 7601, (int) key),
                MessageFormatter.message(decrypt(795070620 + 11370, -795070620 - 9337, (int) key)));
        // Neither primary nor trial user gives no items; a trial user on a non-primary product
        // gets both items.
        if (!this.isPrimary && !this.isTrialUser) {
            return List.of();
        }

        if (!this.isPrimary) {
            return List.of(ideItem, groupItem);
        }

        // The primary product needs a subscription form id, otherwise no items; with one it gets
        // the group item, preceded by the IDE item only when subscription tips are available.
        if (this.appInfo.getSubscriptionFormId() == null) {
            return List.of();
        }

        // Mutable list, unlike the List.of results returned by the other branches.
        List<SubscriptionItem> items = new ArrayList<>();
        if (this.appInfo.areSubscriptionTipsAvailable()) {
            items.add(ideItem);
        }

        items.add(groupItem);
        return items;
    }

    // Decodes and caches an entry of the string table; the first char selects the substitution value.
    private static String decrypt(int id, int seed, int key) {
        // The slot must fall within the 21 table entries, or the array access throws
        // ArrayIndexOutOfBoundsException.
        int slot = (id ^ key ^ 0x48fd) & 0xffff;
        if (DECRYPTED_STRINGS[slot] == null) {
            char[] chars = ENCRYPTED_STRINGS[slot].toCharArray();
            // Uses only the low byte of the first char; 255 is the single value that reaches the
            // default.
            int substitution = switch (chars[0] & 0xff) {
                case 0 -> 243; case 1 -> 35; case 2 -> 147; case 3 -> 16; case 4 -> 246; case 5 -> 139; case 6 -> 48; case 7 -> 143;
                case 8 -> 253; case 9 -> 193; case 10 -> 7; case 11 -> 88; case 12 -> 27; case 13 -> 159; case 14 -> 122; case 15 -> 94;
                case 16 -> 150; case 17 -> 115; case 18 -> 158; case 19 -> 136; case 20 -> 75; case 21 -> 18; case 22 -> 210; case 23 -> 93;
                case 24 -> 146; case 25 -> 15; case 26 -> 103; case 27 -> 201; case 28 -> 170; case 29 -> 49; case 30 -> 221; case 31 -> 58;
                case 32 -> 101; case 33 -> 157; case 34 -> 11; case 35 -> 166; case 36 -> 222; case 37 -> 248; case 38 -> 230; case 39 -> 121;
                case 40 -> 240; case 41 -> 28; case 42 -> 130; case 43 -> 141; case 44 -> 125; case 45 -> 67; case 46 -> 242; case 47 -> 66;
                case 48 -> 20; case 49 -> 252; case 50 -> 175; case 51 -> 200; case 52 -> 232; case 53 -> 198; case 54 -> 152; case 55 -> 162;
                case 56 -> 172; case 57 -> 72; case 58 -> 53; case 59 -> 109; case 60 -> 199; case 61 -> 156; case 62 -> 119; case 63 -> 34;
                case 64 -> 194; case 65 -> 8; case 66 -> 189; case 67 -> 118; case 68 -> 142; case 69 -> 144; case 70 -> 129; case 71 -> 51;
                case 72 -> 239; case 73 -> 209; case 74 -> 173; case 75 -> 219; case 76 -> 29; case 77 -> 238; case 78 -> 92; case 79 -> 233;
                case 80 -> 249; case 81 -> 9; case 82 -> 229; case 83 -> 74; case 84 -> 247; case 85 -> 78; case 86 -> 43; case 87 -> 4;
                case 88 -> 46; case 89 -> 212; case 90 -> 192; case 91 -> 148; case 92 -> 207; case 93 -> 106; case 94 -> 39; case 95 -> 71;
                case 96 -> 90; case 97 -> 70; case 98 -> 216; case 99 -> 204; case 100 -> 112; case 101 -> 164; case 102 -> 21; case 103 -> 65;
                case 104 -> 214; case 105 -> 82; case 106 -> 250; case 107 -> 52; case 108 -> 97; case 109 -> 205; case 110 -> 116; case 111 -> 254;
                case 112 -> 127; case 113 -> 237; case 114 -> 160; case 115 -> 111; case 116 -> 77; case 117 -> 217; case 118 -> 113; case 119 -> 86;
                case 120 -> 104; case 121 -> 255; case 122 -> 68; case 123 -> 128; case 124 -> 33; case 125 -> 191; case 126 -> 153; case 127 -> 196;
                case 128 -> 169; case 129 -> 138; case 130 -> 91; case 131 -> 37; case 132 -> 126; case 133 -> 161; case 134 -> 0; case 135 -> 151;
                case 136 -> 95; case 137 -> 69; case 138 -> 190; case 139 -> 62; case 140 -> 154; case 141 -> 50; case 142 -> 83; case 143 -> 40;
                case 144 -> 235; case 145 -> 171; case 146 -> 202; case 147 -> 174; case 148 -> 186; case 149 -> 251; case 150 -> 55; case 151 -> 140;
                case 152 -> 228; case 153 -> 208; case 154 -> 188; case 155 -> 84; case 156 -> 54; case 157 -> 76; case 158 -> 218; case 159 -> 56;
                case 160 -> 117; case 161 -> 2; case 162 -> 145; case 163 -> 96; case 164 -> 133; case 165 -> 38; case 166 -> 107; case 167 -> 168;
                case 168 -> 185; case 169 -> 57; case 170 -> 85; case 171 -> 182; case 172 -> 59; case 173 -> 135; case 174 -> 195; case 175 -> 234;
                case 176 -> 131; case 177 -> 81; case 178 -> 203; case 179 -> 24; case 180 -> 1; case 181 -> 98; case 182 -> 42; case 183 -> 241;
                case 184 -> 102; case 185 -> 13; case 186 -> 206; case 187 -> 36; case 188 -> 110; case 189 -> 47; case 190 -> 25; case 191 -> 177;
                case 192 -> 137; case 193 -> 124; case 194 -> 44; case 195 -> 73; case 196 -> 213; case 197 -> 220; case 198 -> 30; case 199 -> 10;
                case 200 -> 80; case 201 -> 244; case 202 -> 45; case 203 -> 32; case 204 -> 108; case 205 -> 105; case 206 -> 41; case 207 -> 114;
                case 208 -> 225; case 209 -> 12; case 210 -> 224; case 211 -> 64; case 212 -> 87; case 213 -> 89; case 214 -> 178; case 215 -> 215;
                case 216 -> 149; case 217 -> 181; case 218 -> 5; case 219 -> 231; case 220 -> 165; case 221 -> 223; case 222 -> 3; case 223 -> 134;
                case 224 -> 6; case 225 -> 61; case 226 -> 22; case 227 -> 26; case 228 -> 184; case 229 -> 14; case 230 -> 79; case 231 -> 187;
                case 232 -> 227; case 233 -> 163; case 234 -> 63; case 235 -> 60; case 236 -> 211; case 237 -> 236; case 238 -> 19; case 239 -> 176;
                case 240 -> 197; case 241 -> 123; case 242 -> 155; case 243 -> 17; case 244 -> 120; case 245 -> 179; case 246 -> 167; case 247 -> 99;
                case 248 -> 245; case 249 -> 31; case 250 -> 226; case 251 -> 183; case 252 -> 132; case 253 -> 180; case 254 -> 100;
                default -> 23;
            };
            int mixed = seed ^ key;
            // Subtracts the substitution modulo 256; for example low byte 16 with substitution 35
            // gives -19, then 237.
            int evenKey = (mixed & 0xff) - substitution;
            if (evenKey < 0) {
                evenKey += 256;
            }
            // Takes the second byte of mixed, bits 8..15, and applies the same modulo-256
            // subtraction.
            int oddKey = ((mixed & 0xffff) >>> 8) - substitution;
            if (oddKey < 0) {
                oddKey += 256;
            }
            for (int index = 0; index < chars.length; index++) {
                if (index % 2 == 0) {
                    chars[index] = (char) (chars[index] ^ evenKey);
                    // Rotates the 8-bit key right by 3 (0x01 becomes 0x20) and XORs in the decoded
                    // char, so each position's key depends on the chars before it.
                    evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[index]) & 0xff;
                } else {
                    chars[index] = (char) (chars[index] ^ oddKey);
                    oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[index]) & 0xff;
                }
            }
            // Interned and cached, so later calls for the same slot return the stored string
            // without decoding again.
            DECRYPTED_STRINGS[slot] = new String(chars).intern();
        }
        return DECRYPTED_STRINGS[slot];
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
