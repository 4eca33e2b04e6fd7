/*
 * Coordinates a dialog over a list of banner models: the constructor validates the list, maps
 * selector configurations to the first model of each handler type, finds the license-state model,
 * then wires listeners so current-model, name, display and text values pass between the dialog and
 * its models. The current model comes from a binding over the license status and the selected
 * configuration, and refresh reloads that status. Dispatch activates a logged-in subscription
 * wizard step with no items, at most once. Inherited accessors take keys split into char, short
 * and int parts, and each method derives its own keys by XORing a passed key with a constant.
 */
package com.Q.I.Q.Q.subscriptions;

import com.app.plugin.core.ProductInfo;
import com.intellij.ide.task.LoginState;
import com.Q.I.Q.dialog.CacheConfig;
import com.Q.I.Q.dialog.CacheView;
import com.app.plugin.core.dialog.DisplayState;
import com.Q.I.Q.dialog.WizardMode;
import com.app.plugin.core.model.ModelEvent;
import com.intellij.util.containers.ContainerUtil;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.function.BiFunction;
import java.util.function.Consumer;

import org.jetbrains.annotations.NotNull;

/**
 * Shares its state through inherited keyed values; both final fields are assigned in the
 * constructor before any listener is registered, so the lambdas registered there can read them.
 */
public class LicenseDialog extends BindingHost implements LicenseListener {
    /**
     * Maps each selector configuration to the first model of its handler type, in the insertion
     * order FREE_USAGE, LICENSE, TRIAL; a configuration with no matching model has no entry, so a
     * lookup for it yields null.
     */
    private final Map<CacheConfig, BannerModel> handlersByType;
    /**
     * The first model in the constructor's list that is a LicenseState; the binding returns it
     * whenever the license status holds a value, and collectHandlers puts it first.
     */
    private final LicenseState licenseState;
    /**
     * One-shot flag for dispatch: it is set only after a wizard step has been activated, and from
     * then on dispatch does nothing for the life of the dialog.
     */
    private boolean handled = false;
    /**
     * Encoded message entries built by the static initializer and read only by decryptString,
     * which picks one by the low 16 bits of its derived index.
     */
    private static final String[] encryptedStrings;
    /**
     * Decode cache parallel to encryptedStrings and of the same length; a null slot means that
     * entry has not been decoded yet.
     */
    private static final String[] decodedStrings3;

    /**
     * Expects a non-empty model list with at least one LicenseState and one WizardStep; the three
     * key parts arrive split and are repacked with toKey before any derived key is made.
     */
    public LicenseDialog(@NotNull final ProductInfo product, @NotNull final CacheView cacheDao, @NotNull List<BannerModel> models, char keyHigh, short keyMid, int keyLow) {
        // The superclass receives a key made by XORing the packed key with a constant and
        // splitting it back into its 16-bit high, 16-bit middle and 32-bit low parts; the three
        // toKey calls all produce the same long.
        super(product, cacheDao, (char) ((toKey(keyHigh, keyMid, keyLow) ^ 0x93d4a98c926L) >>> 48),
                (short) ((toKey(keyHigh, keyMid, keyLow) ^ 0x93d4a98c926L) << 16 >>> 48), WizardMode.DIALOG,
                (int) ((toKey(keyHigh, keyMid, keyLow) ^ 0x93d4a98c926L) << 32 >>> 32));
        // Each step below gets its own key: the packed key XORed with a distinct constant, passed
        // on either split into parts or as a whole long.
        long key = toKey(keyHigh, keyMid, keyLow);
        long validateKey = key ^ 0x5ef9ddd5d476L;
        long setUpKey = key ^ 0x3cd48df526f1L;
        long listenKey = key ^ 0xf6e50fdcd3cL;

        // Validation runs first, so an empty list, or one missing a LicenseState or a WizardStep,
        // fails with a message naming the product before any map or listener is built.
        validateHandlers((char) (validateKey >>> 48), (short) (validateKey << 16 >>> 48), (int) (validateKey << 32 >>> 32), models);

        // Must be assigned before setUpLicense, whose binding lambda, selector options and
        // collectHandlers all read this map.
        handlersByType = buildHandlerMap(models);

        // Only the low 32 bits of this long survive the int cast below; they act as the seed for
        // the two message lookups.
        long messageKey = 35228556213740L;
        // validateHandlers has already required a LicenseState, so this throw is a second guard;
        // its message is the product placed between two decoded strings.
        licenseState = (LicenseState) findOfType(models, LicenseState.class).orElseThrow(() -> new IllegalStateException(
                decryptString(-1234417260 - 22035, -1234417260 - 20039, (int) messageKey) + product
                        + decryptString(-1234417260 - 22033, 1234417260 + (char) -17557, (int) messageKey)));

        // Runs after both fields are set, because collectHandlers adds licenseState and the
        // binding returns it.
        setUpLicense(product, cacheDao, setUpKey);

        // Each change of the current model is passed to dispatch, which may activate a
        // subscription wizard step once.
        addListener((char) (listenKey >>> 48), (short) (listenKey << 16 >>> 48), CURRENT_MODEL,
                (Consumer<BannerModel>) e -> dispatch(0x2f789e8bef5fL ^ 0x533dc4df0c3L, e), (int) (listenKey << 32 >>> 32));
        // Name events flow upward: a NAME event from any model in the constructor's list is
        // written into this dialog's NAME value.
        for (BannerModel h : models) {
            h.addListener((char) (listenKey >>> 48), (short) (listenKey << 16 >>> 48), LicenseEvent.NAME,
                    (Consumer<ModelEvent>) e -> setValue(0x22debaa43f6eL ^ 0x2e54dabd70a7L, LicenseEvent.NAME, e),
                    (int) (listenKey << 32 >>> 32));
        }
        // Display state flows downward: a change of this dialog's DISPLAY value is written to
        // every model in the constructor's list, including models that have no entry in
        // handlersByType.
        addListener((char) (listenKey >>> 48), (short) (listenKey << 16 >>> 48), LicenseEvent.DISPLAY,
                (Consumer<DisplayState>) k -> models.forEach(h -> h.setValue(0x387774d92690L ^ 0x34fd14c06959L, LicenseEvent.DISPLAY, k)),
                (int) (listenKey << 32 >>> 32));
    }

    // Packs the char, short and int parts of a call key into one long.
    private static long toKey(char high, short mid, int low) {
        // Each part fills its own bits: high 0x0001, mid 0x0002 and low 0x00000003 give
        // 0x0001000200000003. The shifts drop the sign extension of a negative mid or low, and the
        // splits used elsewhere (>>>48, <<16>>>48, <<32>>>32) recover the three parts.
        return (long) high << 48 | (long) mid << 48 >>> 16 | (long) low << 32 >>> 32;
    }

    /**
     * Throws IllegalStateException for the first failed requirement, checked in this order: the
     * list is non-empty, it holds a LicenseState, it holds a WizardStep.
     */
    private void validateHandlers(char keyHigh, short keyMid, int keyLow, @NotNull List<BannerModel> models) {
        long key = toKey(keyHigh, keyMid, keyLow);
        long productKey = key ^ 0x7f4b970adf1fL;
        // The product is read only to build the messages; string concatenation prints a null
        // product as "null" rather than failing.
        ProductInfo product = (ProductInfo) getValue((char) (productKey >>> 48), (short) (productKey << 16 >>> 48),
                LicenseEvent.PRODUCT, (int) (productKey << 32 >>> 32));

        // Checked separately so an empty list gets its own message rather than the
        // missing-LicenseState one.
        if (models.isEmpty()) {
            throw new IllegalStateException(decryptString(1889767260 - 5289, -1889767260 - -10856, (int) key) + product
                    + decryptString(1889767260 - 5290, 1889767260 - 5916, (int) key));
        }
        // instanceof also accepts subclasses, matching how findOfType later looks the model up
        // with isAssignableFrom.
        if (!ContainerUtil.exists(models, h -> h instanceof LicenseState)) {
            throw new IllegalStateException(decryptString(1889767260 - 5291, 1889767260 - 27584, (int) key) + product
                    + decryptString(1889767260 - 5292, 1889767260 - 13256, (int) key));
        }
        // A WizardStep is needed because buildHandlerMap maps it to CacheConfig.LICENSE, the
        // configuration setUpLicense selects by default.
        if (!ContainerUtil.exists(models, h -> h instanceof WizardStep)) {
            throw new IllegalStateException(decryptString(1889767260 - 5285, 1889767260 - 7393, (int) key) + product
                    + decryptString(1889767260 - 5286, 1889767260 - 11749, (int) key));
        }
    }

    /**
     * Wires the current-model binding and the configuration selector. Then, only when this
     * dialog's product is the very instance the cache view holds, it restores the cached text and
     * links text values both ways between the dialog and every handler.
     */
    private void setUpLicense(@NotNull ProductInfo product, @NotNull CacheView cacheDao, long key) {
        long bindKey = key ^ 0xe67e3660f64L;
        long selectKey = key ^ 0x5af7bf650994L;
        long textKey = key ^ 0x29a9d84daf97L;
        long listenKey = key ^ 0x33badd08ebcdL;

        // The license state model wins while a status value is present, else the model of the selected type.
        bind(CURRENT_MODEL, bindKey, LicenseEvent.LICENSE_STATUS, typeProperty,
                (BiFunction<LicenseStatus, CacheConfig, BannerModel>) (state, config) -> {
                    // Example: a status holding any value yields licenseState whatever
                    // configuration is selected; a status with a null value and TRIAL selected
                    // yields the TRIAL handler, or null when no FallbackHandler was given.
                    Object model = state.getValue();
                    if (model != null) {
                        return licenseState;
                    }
                    return handlersByType.get(config);
                });

        // The selector lists the map's keys in insertion order, so it offers only configurations
        // that have a model; the new ArrayList keeps the options apart from the map's live key
        // view.
        setOptions(selectKey, typeSelector, new ArrayList<>(handlersByType.keySet()));
        // LICENSE is selected first; validateHandlers guarantees a WizardStep exists, so this key
        // is present in the map.
        setConfiguration(selectKey, typeProperty, CacheConfig.LICENSE);

        // Reference comparison: an equal but distinct ProductInfo skips both the cached text and
        // the text listeners.
        if (product == cacheDao.getProduct()) {
            String license = cacheDao.getText();
            // A null cached text leaves TEXT unset, but the listeners below are still registered.
            if (license != null) {
                putValue(LicenseEvent.TEXT, textKey, license, new ValueOption[0]);
            }

            // The same listenKey parts serve every registration in this loop.
            List<BannerModel> handlers = collectHandlers();
            for (BannerModel handler : handlers) {
                // Dialog to handler: every TEXT change on the dialog is pushed to this handler.
                addListener((char) (listenKey >>> 48), (short) (listenKey << 16 >>> 48), LicenseEvent.TEXT,
                        (Consumer<TextValue>) value -> handler.setValue(0x26ecdc7cd208L ^ 0x2a66bc659dc1L, LicenseEvent.TEXT, value),
                        (int) (listenKey << 32 >>> 32));
                // Handler to dialog: a TEXT change on any handler, including licenseState, is
                // written back into the dialog's TEXT value.
                handler.addListener((char) (listenKey >>> 48), (short) (listenKey << 16 >>> 48), LicenseEvent.TEXT,
                        (Consumer<TextValue>) value -> setValue(0x66a04e5c8758L ^ 0x6a2a2e45c891L, LicenseEvent.TEXT, value),
                        (int) (listenKey << 32 >>> 32));
            }
        }
    }

    /**
     * Builds a new list on each call, so a caller may change it without touching handlersByType.
     */
    @NotNull
    private List<BannerModel> collectHandlers() {
        // Capacity is the map size plus one for licenseState, which goes first; the handlers
        // follow in map insertion order.
        List<BannerModel> handlers = new ArrayList<>(handlersByType.values().size() + 1);
        handlers.add(licenseState);
        handlers.addAll(handlersByType.values());
        return handlers;
    }

    @Override
    public void refresh(char keyHigh, short keyMid, int keyLow) {
        long key = toKey(keyHigh, keyMid, keyLow);
        long productKey = key ^ 0x7fee782dd161L;
        long statusKey = key ^ 0x387f0062f56dL;
        ProductInfo product = (ProductInfo) getValue((char) (productKey >>> 48), (short) (productKey << 16 >>> 48),
                LicenseEvent.PRODUCT, (int) (productKey << 32 >>> 32));
        if (product == null) return;
        // LICENSE_STATUS is one of the two inputs the binding lambda in setUpLicense reads, so a
        // status carrying a value makes licenseState its result.
        setValue(statusKey, LicenseEvent.LICENSE_STATUS, loadStatus(product));
    }

    /**
     * Called for each new current model; activates a subscription wizard step at most once. Each
     * early return leaves handled false, so a later current-model change can try again.
     */
    private void dispatch(long key, BannerModel state) {
        long kindKey = key ^ 0x61505a907459L;
        long loginKey = key ^ 0x461b53a1b8deL;
        long activateKey = key ^ 0x22ce9adf74c4L;
        // Models that are not a WizardStep, and every call after a successful activation, pass
        // through without effect.
        if (!handled && state instanceof WizardStep) {
            WizardStep model = (WizardStep) state;
            // Only the Subscription kind goes on; the kind is compared by reference.
            if (state.getValue((char) (kindKey >>> 48), (short) (kindKey << 16 >>> 48), WizardStep.KIND,
                    (int) (kindKey << 32 >>> 32)) != LicenseKind.Subscription) return;
            // The step is also read as a LicenseContext to check the login status; a missing,
            // still-loading or not-logged-in status stops here.
            if (!isLoggedIn((LicenseContext) model, loginKey)) return;

            // ITEMS_STATUS is read with the same kindKey parts used for KIND.
            LicenseStatus context = (LicenseStatus) state.getValue((char) (kindKey >>> 48), (short) (kindKey << 16 >>> 48),
                    WizardStep.ITEMS_STATUS, (int) (kindKey << 32 >>> 32));
            // A loading item status stops here, so an empty list that is still being fetched does
            // not trigger activation.
            if (context.isLoading()) return;

            // Activate only when there are no items yet.
            if (context.getValue() != null) {
                // Reached only with a non-null value; a null value skips this block and counts as
                // no items.
                List handlers = (List) context.getValue();
                if (!handlers.isEmpty()) return;
            }
            // handled is set only after activate returns, so an exception from activate leaves it
            // false.
            model.activate((char) (activateKey >>> 48), (short) (activateKey << 16 >>> 48), (int) (activateKey << 32 >>> 32));
            handled = true;
        }
    }

    /**
     * Returns true only when the login status is present, not loading, and its value is
     * LoginState.LOGGED_IN by reference; any other state returns false.
     */
    private static boolean isLoggedIn(@NotNull LicenseContext context, long key) {
        long statusKey = key ^ 0x274b0931cc87L;
        LicenseStatus status = (LicenseStatus) context.getValue((char) (statusKey >>> 48), (short) (statusKey << 16 >>> 48),
                LicenseContext.LOGIN_STATUS, (int) (statusKey << 32 >>> 32));
        if (status == null) {
            return false;
        }
        if (status.isLoading()) {
            return false;
        }
        Object state = status.getValue();
        return state == LoginState.LOGGED_IN;
    }

    private Map<CacheConfig, BannerModel> buildHandlerMap(@NotNull List<BannerModel> models) {
        // LinkedHashMap keeps the put order below, which fixes both the selector's option order
        // and the order used by collectHandlers.
        Map<CacheConfig, BannerModel> handlers = new LinkedHashMap<>();

        // Each type adds at most its first matching model: with models [WizardStep A, WizardCache
        // B, WizardStep C] the map is {FREE_USAGE=B, LICENSE=A}, C is left out, and TRIAL has no
        // entry.
        findOfType(models, WizardCache.class).ifPresent(h -> handlers.put(CacheConfig.FREE_USAGE, h));
        findOfType(models, WizardStep.class).ifPresent(h -> handlers.put(CacheConfig.LICENSE, h));
        findOfType(models, FallbackHandler.class).ifPresent(h -> handlers.put(CacheConfig.TRIAL, h));

        return handlers;
    }

    /**
     * Returns the first model, in list order, whose class is the given type or a subtype;
     * ContainerUtil.find yields null when none matches, which becomes an empty Optional.
     */
    private Optional<BannerModel> findOfType(List<BannerModel> models, Class<?> type) {
        return Optional.ofNullable(ContainerUtil.find(models, m -> type.isAssignableFrom(m.getClass())));
    }

    // Decodes one entry of the string table and caches it.
    private static String decryptString(int indexKey, int charKey, int seed) {
        // Only the low 16 bits select the entry, after the index key, the seed and a constant are
        // XORed together, so the same index key with a different seed reaches a different slot.
        int idx = (indexKey ^ seed ^ 0xffffce69) & 0xffff;
        // Each entry is decoded once; later calls return the cached interned string.
        if (decodedStrings3[idx] == null) {
            char[] chars = encryptedStrings[idx].toCharArray();
            char mask;
            // The per-entry mask comes from the low byte of the entry's first encoded character,
            // looked up in this 256-way table; the default branch covers the value 255.
            switch (chars[0] & 0xff) {
                case 0:
                    mask = 184;
                    break;
                case 1:
                    mask = 139;
                    break;
                case 2:
                    mask = 250;
                    break;
                case 3:
                    mask = 216;
                    break;
                case 4:
                    mask = 89;
                    break;
                case 5:
                    mask = 128;
                    break;
                case 6:
                    mask = 214;
                    break;
                case 7:
                    mask = 21;
                    break;
                case 8:
                    mask = 138;
                    break;
                case 9:
                    mask = 107;
                    break;
                case 10:
                    mask = 115;
                    break;
                case 11:
                    mask = 241;
                    break;
                case 12:
                    mask = 152;
                    break;
                case 13:
                    mask = 103;
                    break;
                case 14:
                    mask = 50;
                    break;
                case 15:
                    mask = 95;
                    break;
                case 16:
                    mask = 42;
                    break;
                case 17:
                    mask = 10;
                    break;
                case 18:
                    mask = 219;
                    break;
                case 19:
                    mask = 14;
                    break;
                case 20:
                    mask = 39;
                    break;
                case 21:
                    mask = 101;
                    break;
                case 22:
                    mask = 132;
                    break;
                case 23:
                    mask = 0;
                    break;
                case 24:
                    mask = 129;
                    break;
                case 25:
                    mask = 1;
                    break;
                case 26:
                    mask = 232;
                    break;
                case 27:
                    mask = 206;
                    break;
                case 28:
                    mask = 212;
                    break;
                case 29:
                    mask = 204;
                    break;
                case 30:
                    mask = 154;
                    break;
                case 31:
                    mask = 134;
                    break;
                case 32:
                    mask = 63;
                    break;
                case 33:
                    mask = 172;
                    break;
                case 34:
                    mask = 26;
                    break;
                case 35:
                    mask = 27;
                    break;
                case 36:
                    mask = 150;
                    break;
                case 37:
                    mask = 208;
                    break;
                case 38:
                    mask = 155;
                    break;
                case 39:
                    mask = 113;
                    break;
                case 40:
                    mask = 68;
                    break;
                case 41:
                    mask = 251;
                    break;
                case 42:
                    mask = 177;
                    break;
                case 43:
                    mask = 192;
                    break;
                case 44:
                    mask = 225;
                    break;
                case 45:
                    mask = 46;
                    break;
                case 46:
                    mask = 176;
                    break;
                case 47:
                    mask = 160;
                    break;
                case 48:
                    mask = 100;
                    break;
                case 49:
                    mask = 54;
                    break;
                case 50:
                    mask = 199;
                    break;
                case 51:
                    mask = 133;
                    break;
                case 52:
                    mask = 86;
                    break;
                case 53:
                    mask = 218;
                    break;
                case 54:
                    mask = 174;
                    break;
                case 55:
                    mask = 73;
                    break;
                case 56:
                    mask = 234;
                    break;
                case 57:
                    mask = 94;
                    break;
                case 58:
                    mask = 49;
                    break;
                case 59:
                    mask = 96;
                    break;
                case 60:
                    mask = 159;
                    break;
                case 61:
                    mask = 197;
                    break;
                case 62:
                    mask = 80;
                    break;
                case 63:
                    mask = 165;
                    break;
                case 64:
                    mask = 175;
                    break;
                case 65:
                    mask = 125;
                    break;
                case 66:
                    mask = 109;
                    break;
                case 67:
                    mask = 231;
                    break;
                case 68:
                    mask = 242;
                    break;
                case 69:
                    mask = 56;
                    break;
                case 70:
                    mask = 169;
                    break;
                case 71:
                    mask = 247;
                    break;
                case 72:
                    mask = 211;
                    break;
                case 73:
                    mask = 236;
                    break;
                case 74:
                    mask = 221;
                    break;
                case 75:
                    mask = 156;
                    break;
                case 76:
                    mask = 69;
                    break;
                case 77:
                    mask = 6;
                    break;
                case 78:
                    mask = 97;
                    break;
                case 79:
                    mask = 104;
                    break;
                case 80:
                    mask = 43;
                    break;
                case 81:
                    mask = 186;
                    break;
                case 82:
                    mask = 255;
                    break;
                case 83:
                    mask = 238;
                    break;
                case 84:
                    mask = 246;
                    break;
                case 85:
                    mask = 66;
                    break;
                case 86:
                    mask = 164;
                    break;
                case 87:
                    mask = 88;
                    break;
                case 88:
                    mask = 13;
                    break;
                case 89:
                    mask = 58;
                    break;
                case 90:
                    mask = 116;
                    break;
                case 91:
                    mask = 59;
                    break;
                case 92:
                    mask = 121;
                    break;
                case 93:
                    mask = 118;
                    break;
                case 94:
                    mask = 190;
                    break;
                case 95:
                    mask = 36;
                    break;
                case 96:
                    mask = 110;
                    break;
                case 97:
                    mask = 136;
                    break;
                case 98:
                    mask = 203;
                    break;
                case 99:
                    mask = 12;
                    break;
                case 100:
                    mask = 23;
                    break;
                case 101:
                    mask = 143;
                    break;
                case 102:
                    mask = 91;
                    break;
                case 103:
                    mask = 33;
                    break;
                case 104:
                    mask = 8;
                    break;
                case 105:
                    mask = 117;
                    break;
                case 106:
                    mask = 119;
                    break;
                case 107:
                    mask = 7;
                    break;
                case 108:
                    mask = 60;
                    break;
                case 109:
                    mask = 114;
                    break;
                case 110:
                    mask = 210;
                    break;
                case 111:
                    mask = 183;
                    break;
                case 112:
                    mask = 189;
                    break;
                case 113:
                    mask = 62;
                    break;
                case 114:
                    mask = 106;
                    break;
                case 115:
                    mask = 229;
                    break;
                case 116:
                    mask = 70;
                    break;
                case 117:
                    mask = 41;
                    break;
                case 118:
                    mask = 217;
                    break;
                case 119:
                    mask = 222;
                    break;
                case 120:
                    mask = 223;
                    break;
                case 121:
                    mask = 120;
                    break;
                case 122:
                    mask = 245;
                    break;
                case 123:
                    mask = 157;
                    break;
                case 124:
                    mask = 171;
                    break;
                case 125:
                    mask = 65;
                    break;
                case 126:
                    mask = 179;
                    break;
                case 127:
                    mask = 205;
                    break;
                case 128:
                    mask = 124;
                    break;
                case 129:
                    mask = 187;
                    break;
                case 130:
                    mask = 213;
                    break;
                case 131:
                    mask = 173;
                    break;
                case 132:
                    mask = 30;
                    break;
                case 133:
                    mask = 93;
                    break;
                case 134:
                    mask = 57;
                    break;
                case 135:
                    mask = 25;
                    break;
                case 136:
                    mask = 102;
                    break;
                case 137:
                    mask = 200;
                    break;
                case 138:
                    mask = 162;
                    break;
                case 139:
                    mask = 92;
                    break;
                case 140:
                    mask = 37;
                    break;
                case 141:
                    mask = 74;
                    break;
                case 142:
                    mask = 77;
                    break;
                case 143:
                    mask = 142;
                    break;
                case 144:
                    mask = 5;
                    break;
                case 145:
                    mask = 53;
                    break;
                case 146:
                    mask = 28;
                    break;
                case 147:
                    mask = 239;
                    break;
                case 148:
                    mask = 235;
                    break;
                case 149:
                    mask = 112;
                    break;
                case 150:
                    mask = 224;
                    break;
                case 151:
                    mask = 85;
                    break;
                case 152:
                    mask = 188;
                    break;
                case 153:
                    mask = 84;
                    break;
                case 154:
                    mask = 253;
                    break;
                case 155:
                    mask = 202;
                    break;
                case 156:
                    mask = 178;
                    break;
                case 157:
                    mask = 240;
                    break;
                case 158:
                    mask = 233;
                    break;
                case 159:
                    mask = 16;
                    break;
                case 160:
                    mask = 130;
                    break;
                case 161:
                    mask = 182;
                    break;
                case 162:
                    mask = 61;
                    break;
                case 163:
                    mask = 9;
                    break;
                case 164:
                    mask = 147;
                    break;
                case 165:
                    mask = 131;
                    break;
                case 166:
                    mask = 167;
                    break;
                case 167:
                    mask = 38;
                    break;
                case 168:
                    mask = 146;
                    break;
                case 169:
                    mask = 83;
                    break;
                case 170:
                    mask = 75;
                    break;
                case 171:
                    mask = 196;
                    break;
                case 172:
                    mask = 19;
                    break;
                case 173:
                    mask = 193;
                    break;
                case 174:
                    mask = 18;
                    break;
                case 175:
                    mask = 108;
                    break;
                case 176:
                    mask = 230;
                    break;
                case 177:
                    mask = 148;
                    break;
                case 178:
                    mask = 15;
                    break;
                case 179:
                    mask = 11;
                    break;
                case 180:
                    mask = 180;
                    break;
                case 181:
                    mask = 237;
                    break;
                case 182:
                    mask = 111;
                    break;
                case 183:
                    mask = 126;
                    break;
                case 184:
                    mask = 123;
                    break;
                case 185:
                    mask = 2;
                    break;
                case 186:
                    mask = 244;
                    break;
                case 187:
                    mask = 209;
                    break;
                case 188:
                    mask = 153;
                    break;
                case 189:
                    mask = 24;
                    break;
                case 190:
                    mask = 181;
                    break;
                case 191:
                    mask = 87;
                    break;
                case 192:
                    mask = 22;
                    break;
                case 193:
                    mask = 20;
                    break;
                case 194:
                    mask = 78;
                    break;
                case 195:
                    mask = 64;
                    break;
                case 196:
                    mask = 161;
                    break;
                case 197:
                    mask = 81;
                    break;
                case 198:
                    mask = 163;
                    break;
                case 199:
                    mask = 51;
                    break;
                case 200:
                    mask = 31;
                    break;
                case 201:
                    mask = 249;
                    break;
                case 202:
                    mask = 67;
                    break;
                case 203:
                    mask = 228;
                    break;
                case 204:
                    mask = 122;
                    break;
                case 205:
                    mask = 252;
                    break;
                case 206:
                    mask = 141;
                    break;
                case 207:
                    mask = 220;
                    break;
                case 208:
                    mask = 99;
                    break;
                case 209:
                    mask = 45;
                    break;
                case 210:
                    mask = 48;
                    break;
                case 211:
                    mask = 40;
                    break;
                case 212:
                    mask = 198;
                    break;
                case 213:
                    mask = 135;
                    break;
                case 214:
                    mask = 47;
                    break;
                case 215:
                    mask = 166;
                    break;
                case 216:
                    mask = 82;
                    break;
                case 217:
                    mask = 195;
                    break;
                case 218:
                    mask = 248;
                    break;
                case 219:
                    mask = 32;
                    break;
                case 220:
                    mask = 98;
                    break;
                case 221:
                    mask = 185;
                    break;
                case 222:
                    mask = 194;
                    break;
                case 223:
                    mask = 3;
                    break;
                case 224:
                    mask = 201;
                    break;
                case 225:
                    mask = 72;
                    break;
                case 226:
                    mask = 168;
                    break;
                case 227:
                    mask = 191;
                    break;
                case 228:
                    mask = 170;
                    break;
                case 229:
                    mask = 151;
                    break;
                case 230:
                    mask = 158;
                    break;
                case 231:
                    mask = 254;
                    break;
                case 232:
                    mask = 227;
                    break;
                case 233:
                    mask = 34;
                    break;
                case 234:
                    mask = 4;
                    break;
                case 235:
                    mask = 71;
                    break;
                case 236:
                    mask = 127;
                    break;
                case 237:
                    mask = 226;
                    break;
                case 238:
                    mask = 243;
                    break;
                case 239:
                    mask = 76;
                    break;
                case 240:
                    mask = 52;
                    break;
                case 241:
                    mask = 149;
                    break;
                case 242:
                    mask = 79;
                    break;
                case 243:
                    mask = 140;
                    break;
                case 244:
                    mask = 215;
                    break;
                case 245:
                    mask = 55;
                    break;
                case 246:
                    mask = 137;
                    break;
                case 247:
                    mask = 105;
                    break;
                case 248:
                    mask = 90;
                    break;
                case 249:
                    mask = 144;
                    break;
                case 250:
                    mask = 44;
                    break;
                case 251:
                    mask = 145;
                    break;
                case 252:
                    mask = 207;
                    break;
                case 253:
                    mask = 17;
                    break;
                case 254:
                    mask = 29;
                    break;
                default:
                    mask = 35;
                    break;
            }
            // The seed is XORed into charKey; its low byte and its second byte then each become a
            // starting key once the mask is subtracted modulo 256.
            int key = charKey ^ seed;
            // Example: a low byte of 16 and a mask of 200 give 16 - 200 = -184, which the wrap on
            // the next line turns into 72.
            int xor = (key & 0xff) - mask;
            if (xor < 0) xor += 256;
            // Same wrap for the second byte: (key & 0xffff) >>> 8 keeps bits 8 to 15 only.
            int low = ((key & 0xffff) >>> 8) - mask;
            if (low < 0) low += 256;
            // Even and odd positions use separate running keys, so each half of the characters
            // forms its own chain.
            for (int i = 0; i < chars.length; i++) {
                if (i % 2 == 0) {
                    chars[i] = (char) (chars[i] ^ xor);
                    // After each character the key is rotated right by 3 within 8 bits and XORed
                    // with the decoded character; with key 3, 3 >>> 3 is 0 and 3 << 5 is 96, so
                    // the rotated value is 96 before that XOR.
                    xor = ((xor >>> 3 | xor << 5) ^ chars[i]) & 0xff;
                } else {
                    chars[i] = (char) (chars[i] ^ low);
                    low = ((low >>> 3 | low << 5) ^ chars[i]) & 0xff;
                }
            }

            // Interning lets equal decoded messages share one instance; the slot is filled only
            // after the whole array has been decoded.
            decodedStrings3[idx] = new String(chars).intern();
        }

        return decodedStrings3[idx];
    }

    // Builds the encoded string table from two length-prefixed chunk lists.
    static {
        // Twenty-one slots hold the entries of both lists combined; decodedStrings3 gets the same
        // length so the indices line up.
        String[] strings = new String[21];
        int idx = 0;
        String data = "";
        int length = data.length();
        // Length of the first chunk; each later chunk's length is the character just before it in
        // the data.
        char chunk = 18;
        // Starting at -1 lets the pos++ at the top of the loop land on 0 for the first chunk and
        // step past the length character for each later one.
        int pos = -1;
        // Each list has its own base key, combined with a 7-entry mask cycle picked by the
        // character's position within the chunk.
        int key = 81;
        boolean second = false;
        while (true) {
            pos++;
            // The chunk is copied into a char array so that each character can be XORed in place.
            char[] c = data.substring(pos, pos + chunk).toCharArray();
            int n2 = 0;
            do {
                int mask;
                switch (n2 % 7) {
                    case 0:
                        mask = 85;
                        break;
                    case 1:
                        mask = 28;
                        break;
                    case 2:
                        mask = 97;
                        break;
                    case 3:
                        mask = 63;
                        break;
                    case 4:
                        mask = 98;
                        break;
                    case 5:
                        mask = 86;
                        break;
                    default:
                        mask = 61;
                        break;
                }
                // Example of the cycle: position 8 uses case 8 % 7 = 1, the same mask as position
                // 1.
                c[n2] = (char) (c[n2] ^ (key ^ mask));
                n2++;
            } while (n2 < c.length);
            strings[idx++] = new String(c).intern();
            // pos now points at the next length character; if it lies inside the data, it becomes
            // the next chunk length and the loop goes on.
            if ((pos += chunk) < length) {
                chunk = data.charAt(pos);
                continue;
            }
            // The end of the second list ends the loop; the end of the first list switches to the
            // second list below.
            if (second) {
                break;
            }
            data = "";
            length = data.length();
            // The second list starts with a first chunk of length 10 ('\n') and uses base key 82.
            chunk = '\n';
            pos = -1;
            key = 82;
            second = true;
        }
        // Assigned only after both lists are built; the decode cache starts with every slot null.
        encryptedStrings = strings;
        decodedStrings3 = new String[21];
    }
}
