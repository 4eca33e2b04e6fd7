/*
 * Links a presenter's keyed state slots: a base and an override source merge into an effective
 * state, the product drives a derived asset status and label, and a present asset yields an action
 * that moves it into the status. Each store call takes a long key or that key split into char,
 * short and int parts. Each key is made by XOR-ing a packed seed with a constant and cutting the
 * result back into 16-, 16- and 32-bit pieces. The suspended flag is shared between the combine
 * function, which writes it, and the effective-state observer, which reads it.
 */
package com.Q.I.Q.Q.subscriptions;

import com.app.assets.model.AssetData;
import com.app.core.common.Condition;
import com.app.core.common.ProductInfo;
import com.app.core.common.ProductRecord;
import com.jetbrains.codeWithMe.model.ReflectionHelper;
import com.Q.I.Q.dialog.CacheView;
import com.Q.I.Q.dialog.WizardMode;
import com.app.stats.events.EventExtra;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.function.BiFunction;
import java.util.function.Consumer;
import java.util.function.Function;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public abstract class BindingHost extends BasePresenter {
    /**
     * CacheView given to the constructor; createView and matchesOwner read it.
     */
    protected final CacheView handler;
    /**
     * True when the override was the last non-null source the combiner chose, false when it fell
     * back to base.
     */
    private boolean suspended;

    protected BindingHost(@NotNull ProductInfo product, @NotNull CacheView cache, @NotNull char keyHigh, short keyMid,
            @NotNull WizardMode mode, int keyLow) {
        super(mode);
        // Packs the parts as bits 63-48, 47-32 and 31-0; e.g. keyHigh 1, keyMid 2, keyLow 3 give
        // 0x0001000200000003, and keyMid -1 contributes only 0xFFFF because the left shift drops
        // the sign-extension bits.
        long seed = (long) keyHigh << 48 | (long) keyMid << 48 >>> 16 | (long) keyLow << 32 >>> 32;
        long stateKey = seed ^ 0x712ca9c6539dL;
        // Reverses the packing: top 16 bits, middle 16 bits, then the low 32 bits.
        int stateKeyHigh = (int) (stateKey >>> 48);
        int stateKeyMid = (int) (stateKey << 16 >>> 48);
        int stateKeyLow = (int) (stateKey << 32 >>> 32);
        long putKey = seed ^ 0x6f1e7808e643L;
        long combineKey = seed ^ 0x3b8e240be0b3L;
        long observeKey = seed ^ 0x6531a65041aL;
        int observeKeyHigh = (int) (observeKey >>> 48);
        int observeKeyMid = (int) (observeKey << 16 >>> 48);
        int observeKeyLow = (int) (observeKey << 32 >>> 32);
        long deriveKey = seed ^ 0x25d4814bb4d2L;

        this.handler = cache;
        // Both merge sources start empty, so the effective state starts from two nulls.
        setState((char) stateKeyHigh, (short) stateKeyMid, stateKeyLow, LicenseEvent.OVERRIDE_STATE, null);
        setState((char) stateKeyHigh, (short) stateKeyMid, stateKeyLow, LicenseEvent.BASE_STATE, null);
        put(putKey, LicenseEvent.AUX_STATE, null);
        // With conditions present, a non-null override wins and sets suspended; a null override
        // falls back to base and clears suspended.
        combine(LicenseEvent.EFFECTIVE_STATE, combineKey, LicenseEvent.BASE_STATE, LicenseEvent.OVERRIDE_STATE,
                (BiFunction<StateValue, StateValue, StateValue>) (base, override) -> {
                    Condition[] flags = LicenseRegistry.conditions();
                    // Without conditions the override is returned even when null, and suspended
                    // keeps its previous value.
                    if (flags == null) {
                        return override;
                    }
                    if (override == null) {
                        this.suspended = false;
                        return base;
                    }
                    this.suspended = true;
                    return override;
                });
        observe((char) observeKeyHigh, (short) observeKeyMid, LicenseEvent.EFFECTIVE_STATE, (Consumer<StateValue>) state -> {
            long key = 0x6ebd758e4ee5L ^ 0x7c05c459b4f2L;
            int keyPartHigh = (int) (key >>> 48);
            int keyPartMid = (int) (key << 16 >>> 48);
            int keyPartLow = (int) (key << 32 >>> 32);
            // Only a null effective state triggers clearing; any non-null value is left in place.
            if (state != null) {
                return;
            }
            // clear the source that supplied the last combined value
            LicenseRegistry slot = this.suspended ? LicenseEvent.OVERRIDE_STATE : LicenseEvent.BASE_STATE;
            setState((char) keyPartHigh, (short) keyPartMid, keyPartLow, slot, null);
        }, observeKeyLow);
        derive(LicenseEvent.ASSET_STATUS, deriveKey, LicenseEvent.PRODUCT,
                (Function<ProductInfo, LicenseStatus>) this::createView);
        put(putKey, LicenseEvent.ASSET, null);
        // Clears ASSET once a status reports a value, so a resolved asset is not kept in both
        // slots.
        observe((char) observeKeyHigh, (short) observeKeyMid, LicenseEvent.ASSET_STATUS, (Consumer<LicenseStatus>) status -> {
            long key = 0x684fe2e8baeL ^ 0xa0e9e37c467L;
            Condition[] flags = LicenseRegistry.conditions();
            Object value = status;
            // Without conditions the status object itself is tested, so any non-null status clears
            // ASSET; with conditions a settled status returns early without touching ASSET.
            if (flags != null) {
                if (status.isSettled()) {
                    return;
                }
                value = status.getValue();
            }
            if (value != null) {
                put(key, LicenseEvent.ASSET, null);
            }
        }, observeKeyLow);
        // A non-null asset maps to a runnable that calls notifyResult; a null asset maps to a null
        // action.
        derive(LicenseEvent.ASSET_ACTION, deriveKey, LicenseEvent.ASSET, (Function<AssetData, Runnable>) asset -> {
            try {
                return asset != null ? () -> {
                    long key = 0x172c9e11a4d9L ^ 0x7d7b6fb04311L;
                    this.notifyResult((char) (int) (key >>> 48), (short) (int) (key << 16 >>> 48), (int) (key << 32 >>> 32));
                } : null;
            } catch (IllegalArgumentException e) {
                // asIllegal returns the same exception, so it is rethrown unchanged.
                throw asIllegal(e);
            }
        });
        put(putKey, LicenseEvent.PRODUCT, product);
        derive(LicenseEvent.PRODUCT_LABEL, deriveKey, LicenseEvent.PRODUCT,
                (Function<ProductInfo, String>) item -> describe(item, cache));
    }

    /**
     * Resolves the product's asset through the handler and wraps the result, possibly null, in a
     * status.
     */
    protected final LicenseStatus<AssetData> createView(@NotNull ProductInfo product) {
        long key = 0x423147174850L ^ 0x1825bb147bf9L;
        return LicenseStatuses.of(resolveResult(key, product, this.handler));
    }

    /**
     * Runs three reflective calls in a chain: a static call on the packed lookup result, a call on
     * its result with a record-to-asset function, then a call on that result with a packed null
     * argument.
     */
    @Nullable
    public static AssetData resolveResult(@NotNull long key, @NotNull ProductInfo product, @NotNull CacheView cache) {
        try {
            Condition[] flags = LicenseRegistry.conditions();
            Object result = cache;
            if (flags != null) {
                // look up the record, map it to its asset, then unwrap the result
                Object[] lookupArgs = ReflectionHelper.pack(cache.lookup(product));
                Method lookup = ReflectionHelper.resolve(3742566703972790680L, key);
                Object found;
                try {
                    found = lookup.invoke(null, lookupArgs);
                } catch (InvocationTargetException e) {
                    // Unwraps the reflective wrapper so callers see the underlying exception, not
                    // InvocationTargetException.
                    throw e.getTargetException();
                }
                Object[] mapArgs = ReflectionHelper.pack((Function<ProductRecord, AssetData>) record -> record.getAsset());
                Method map = ReflectionHelper.resolve(3742546644810279508L, key);
                Object mapped;
                try {
                    mapped = map.invoke(found, mapArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                Object[] unwrapArgs = ReflectionHelper.pack(null);
                Method unwrap = ReflectionHelper.resolve(3732597471661523001L, key);
                try {
                    result = unwrap.invoke(mapped, unwrapArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
            return (AssetData) result;
        } catch (Throwable thrown) {
            // Any failure, checked or not, leaves without wrapping.
            throw rethrow(thrown);
        }
    }

    protected static String describe(ProductInfo product, @NotNull CacheView cache) {
        return cache.getLabel(product);
    }

    /**
     * Copies the current ASSET into ASSET_STATUS as a status, then empties ASSET; the read comes
     * first so the value is taken before it is cleared.
     */
    private void notifyResult(char keyHigh, short keyMid, int keyLow) {
        long seed = (long) keyHigh << 48 | (long) keyMid << 48 >>> 16 | (long) keyLow << 32 >>> 32;
        long getKey = seed ^ 0x214ce9f78c0dL;
        int getKeyHigh = (int) (getKey >>> 48);
        int getKeyMid = (int) (getKey << 16 >>> 48);
        int getKeyLow = (int) (getKey << 32 >>> 32);
        long putKey = seed ^ 0x66dd91b8a801L;
        this.put(putKey, LicenseEvent.ASSET_STATUS,
                LicenseStatuses.of((AssetData) this.get((char) getKeyHigh, (short) getKeyMid, LicenseEvent.ASSET, getKeyLow)));
        this.put(putKey, LicenseEvent.ASSET, null);
    }

    /**
     * Requires PRODUCT to be set, since equals is called on the stored product; compares it with
     * the handler's owner.
     */
    boolean matchesOwner(long key) {
        long getKey = key ^ 0x15f36fa421ddL;
        return ((ProductInfo) this.get((char) (int) (getKey >>> 48), (short) (int) (getKey << 16 >>> 48),
                LicenseEvent.PRODUCT, (int) (getKey << 32 >>> 32))).equals(this.handler.getOwner());
    }

    /**
     * When conditions are present, events for a product other than the handler's owner are
     * dropped; otherwise extra is stored under EVENT_EXTRA.
     */
    void handle(@NotNull char keyHigh, short keyMid, int keyLow, @NotNull EventExtra extra) {
        long seed = (long) keyHigh << 48 | (long) keyMid << 48 >>> 16 | (long) keyLow << 32 >>> 32;
        long ownerKey = seed ^ 0x51578e88519eL;
        long putKey = seed ^ 0x3359963544fL;
        Condition[] flags = LicenseRegistry.conditions();
        if (flags != null && !this.matchesOwner(ownerKey)) {
            return;
        }
        this.put(putKey, LicenseEvent.EVENT_EXTRA, extra);
    }

    private static IllegalArgumentException asIllegal(IllegalArgumentException e) {
        return e;
    }

    /**
     * T is inferred as RuntimeException at the call site, so checked throwables pass without a
     * throws clause; the return type lets callers write throw rethrow(...) as an ending statement.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
