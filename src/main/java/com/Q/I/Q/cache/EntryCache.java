/*
 * Indexes the Guard's cache entries by ProductInfo once, at construction, and answers lookups from
 * that map: the entry's license info, whether it is valid, its result items and its label. Changes
 * go back through the Guard. removeResult asks the Guard for approval, then rescans assets and
 * notifies listeners. invalidate cancels a key's items, waits for them, and removes the first one
 * whose asset is unfinished. scheduleRefresh runs refresh on the application executor, which
 * either rebuilds everything or rebuilds only when the asset scan finds stale assets.
 */
package com.Q.I.Q.cache;

import com.app.assets.data.AssetData;
import com.app.core.model.Description;
import com.app.core.model.LicenseInfo;
import com.app.core.model.ProductInfo;
import com.app.core.model.ResultItem;
import com.Q.I.Q.dialog.CacheConfig;
import com.Q.I.Q.dialog.CacheView;
import com.intellij.openapi.util.NlsContexts;
import com.intellij.util.concurrency.AppExecutorUtil;

import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

/**
 * Internal implementation of CacheView backed by the entries of its Guard.
 */
final class EntryCache extends AbstractCache implements CacheView {
    private final ProductInfo key;
    @NotNull
    private final CacheConfig descriptor;
    private final Description description;
    /**
     * Filled only in the constructor, so entries added to the Guard later are not seen; if two
     * entries share a key, the later one in iteration order wins.
     */
    private final Map<ProductInfo, CacheEntry> entries = new HashMap<>();
    final Guard config;


    EntryCache(Guard config, ProductInfo key, @NotNull CacheConfig descriptor,
            Description description, @NlsContexts.DetailedDescription String name) {
        super(config, name);
        this.config = config;
        this.key = key;
        this.descriptor = descriptor;
        this.description = description;
        for (var it = config.cacheEntries.iterator(); it.hasNext(); ) {
            final var entry = it.next();
            entries.put(entry.getKey(), entry);
        }
    }

    @Override
    public ProductInfo getKey() {
        // getParentKey always returns null here, so a null key yields null.
        return key != null ? key : getParentKey();
    }

    @Override
    public @NotNull CacheConfig getDescriptor() {
        return descriptor;
    }

    @Override
    public ProductInfo getParentKey() {
        return null;
    }

    @Override
    public Collection<ProductInfo> getAllKeys() {
        // Returns a copy, so callers cannot change the key set through it.
        return List.copyOf(entries.keySet());
    }

    @Override
    public LicenseInfo getEntry(final ProductInfo key) {
        final CacheEntry entry = entries.get(key);
        // Builds a new LicenseInfo on each call; an unknown key gives null.
        return entry != null ? new LicenseInfo(key, entry.getValue(), true, entry.getDetails().getCode()) : null;
    }

    @Override
    public boolean isValid(final ProductInfo key) {
        final var entry = entries.get(key);
        return entry != null && entry.isValid();
    }

    @Override
    public @NotNull Collection<ResultItem<?>> getItems(final ProductInfo key) {
        final ResultSource entry = entries.get(key);
        final Collection<ResultItem<?>> items = entry != null ? entry.getResults() : List.of();

        return items;
    }

    @Override
    public String getLabel(final ProductInfo key) {
        final var entry = entries.get(key);
        final var label = entry != null ? entry.getDetails().getLabel() : null;
        // An unknown key, or an entry without a label, falls back to the key's name; a null key
        // that is not in the map throws a NullPointerException here.
        return label != null ? label : key.getName();
    }

    @Override
    public LicenseInfo removeResult(final ProductInfo key, final ResultItem item) {
        final CacheEntry entry = entries.get(key);
        // If the Guard does not approve, nothing changes and no event fires.
        if (entry != null && config.checkRemoval(entry, item, null).isApproved()) {
            entry.markResult(item, true);
            config.scanAssets(true, null);
            config.fireChanged();
        }

        // Re-reads the entry so the caller sees the state after any removal.
        return getEntry(key);
    }

    @Override
    public void invalidate(final ProductInfo key) {
        final Collection<ResultItem<?>> items = getItems(key);
        try {
            for (var item : items) {
                try {
                    item.cancel();
                } catch (Throwable ignored) {
                    // a failing cancellation does not stop the others
                }
            }
            // Every cancellation is requested before the first wait, so the items stop
            // concurrently instead of one by one.
            for (var item : items) {
                item.awaitCompletion();
                final AssetData asset = item.getAsset();
                if (asset != null && !asset.isFinished()) {
                    removeResult(key, item);
                    // only the first unfinished result is removed
                    break;
                }
            }
        } finally {
            // Listeners are notified even if a wait throws; after a removal they are notified
            // twice.
            config.fireChanged();
        }
    }

    @Override
    public void scheduleRefresh(final boolean force) {
        // The returned Future is discarded, so exceptions from refresh do not reach this caller.
        AppExecutorUtil.getAppExecutorService().submit(() -> refresh(force));
    }

    private void refresh(final boolean force) {
        config.getTracker().reset();
        // The forced path returns before the try, so finishRefresh is not called for it.
        if (force) {
            config.rebuildAll();
            return;
        }
        try {
            final var keys = config.collectKeys(config.scanAssets(false, EntryCache::isStale));
            if (!keys.isEmpty()) {
                config.rebuild();
            }
        } finally {
            config.finishRefresh(description);
        }
    }

    // assets that are not Flaggable always count
    private static boolean isStale(AssetData asset) {
        // A plain AssetData counts as stale; a Flaggable counts only when it is flagged.
        return !(asset instanceof Flaggable) || ((Flaggable) asset).isFlagged();
    }

}
