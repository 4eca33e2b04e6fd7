/*
 * Adapts the entry holders of a FeatureFlags owner into a license context keyed by Key, answering
 * entry, handler and name lookups from a map filled once in the constructor. Changes go back
 * through the owner: addHandler asks the owner's dispatch for acceptance before registering, then
 * has it collect and fire a change. disposeHandlers disposes a key's handlers and re-adds one
 * whose provider is still open. scheduleUpdate runs update on the application executor, which
 * brackets its work between the owner's status begin and finish calls.
 */
package com.json.binding;

import com.intellij.openapi.util.NlsContexts;
import com.intellij.util.concurrency.AppExecutorUtil;
import com.plugin.core.registry.CacheRequest;
import com.plugin.core.registry.Entry;
import com.plugin.core.registry.Handler;
import com.plugin.core.registry.Key;
import com.intellij.ide.plugins.newui.list.LicenseContext;
import com.intellij.ide.plugins.newui.list.LicenseData;
import com.plugin.shared.model.AgreementProvider;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

final class HandlerRegistry extends Base implements LicenseContext {
    private final Key key;
    @NotNull
    private final LicenseData options;
    private final CacheRequest descriptor;
    /**
     * Keyed by each holder's own key, so a later holder with a duplicate key replaces the earlier
     * one; nothing in this class adds to it after construction.
     */
    private final Map<Key, EntryHolder> entries = new HashMap<>();
    final FeatureFlags featureFlags;

    HandlerRegistry(FeatureFlags featureFlags, @NotNull Key key, @NotNull LicenseData options, @NlsContexts.DetailedDescription CacheRequest descriptor, String label) {
        super(featureFlags, label);
        this.featureFlags = featureFlags;
        this.key = key;
        this.options = options;
        this.descriptor = descriptor;
        Iterator<EntryHolder> iterator = featureFlags.entryHolders.iterator();
        boolean active = FeatureFlags.isActive();
        // index every holder of the owner by its key; an inactive owner only contributes the first one
        while (iterator.hasNext()) {
            EntryHolder holder = iterator.next();
            entries.put(holder.getKey(), holder);
            if (!active) break;
        }
    }

    @Override
    public Key getKey() {
        // While suspended the stored key is returned even if null; otherwise a null key falls back
        // to getParentKey, which here is always null.
        if (FeatureFlags.isSuspended() || key != null) return key;
        return getParentKey();
    }

    @Override
    public @NotNull LicenseData getOptions() {
        return options;
    }

    @Override
    public Key getParentKey() {
        return null;
    }

    @Override
    public Collection<Key> getKeys() {
        // Returns an immutable snapshot of the keys rather than a live view of the map.
        return List.copyOf(entries.keySet());
    }

    @Override
    public Entry findEntry(Key key) {
        EntryHolder holder = entries.get(key);
        // A fresh Entry is built on each call from the holder's data and info state; an unknown
        // key gives null.
        return holder != null ? new Entry(key, holder.getData(), true, holder.getInfo().getState()) : null;
    }

    @Override
    public boolean hasHandlers(Key key) {
        boolean active = FeatureFlags.isActive();
        EntryHolder holder = entries.get(key);
        if (!active) return holder.hasHandlers();
        if (holder != null) {
            if (holder.hasHandlers()) return true;
        }
        return false;
    }

    @Override
    public @NotNull Collection<Handler<?>> getHandlers(Key key) {
        boolean active = FeatureFlags.isActive();
        HandlerList list = (HandlerList) entries.get(key);
        if (active) {
            if (list == null) {
                return List.of();
            }
        }
        Collection<Handler<?>> handlers = list.getHandlers();
        return handlers;
    }

    @Override
    public String getName(Key key) {
        boolean active = FeatureFlags.isActive();
        String label = null;
        EntryHolder holder = entries.get(key);
        if (!active || holder != null) {
            label = holder.getInfo().getDisplayName();
        }
        if (!active) return label;
        // When active, a missing holder or a null display name falls back to the key's own name.
        return label != null ? label : key.getName();
    }

    @Override
    public Entry addHandler(Key key, Handler handler) {
        boolean suspended = FeatureFlags.isSuspended();
        EntryHolder holder = entries.get(key);
        // For an unknown key or while suspended nothing is registered, but the current entry (or
        // null) is still returned.
        if (holder != null && !suspended) {
            Dispatcher dispatcher = this.featureFlags.dispatch(holder, handler, null);
            if (dispatcher.isAccepted()) {
                holder.register(handler, true);
                // The owner collects first so the change listeners see the newly registered
                // handler.
                this.featureFlags.collect(true, null);
                this.featureFlags.fireChanged();
            }
        }
        return this.findEntry(key);
    }

    @Override
    public void disposeHandlers(Key key) {
        Collection<Handler<?>> handlers = this.getHandlers(key);
        boolean active = FeatureFlags.isActive();

        try {
            Iterator<Handler<?>> iterator = handlers.iterator();

            // first pass: dispose every handler, failures are ignored
            boolean restart = true;
            while (iterator.hasNext()) {
                Handler<?> handler = iterator.next();
                try {
                    handler.dispose();
                } catch (Throwable ignored) {
                    if (active) continue;
                    break;
                }
                if (!active) {
                    restart = false;
                    break;
                }
            }
            if (restart) {
                iterator = handlers.iterator();
            }

            // second pass: re-register the first handler whose provider is still open
            while (iterator.hasNext()) {
                Handler<?> handler = iterator.next();
                handler.reset();
                AgreementProvider provider = handler.getProvider();
                // When inactive this returns after resetting one handler, which skips the change
                // event at the end of the method.
                if (!active) {
                    return;
                }
                if (provider != null && !provider.isClosed()) {
                    this.addHandler(key, handler);
                    break;
                }
            }
        } catch (Throwable throwable) {
            // Listeners are still notified of a partly disposed set before the error propagates.
            this.featureFlags.fireChanged();
            throw throwable;
        }
        this.featureFlags.fireChanged();
    }

    @Override
    public void scheduleUpdate(boolean immediately) {
        // The update runs later on a pooled thread, so callers must not expect its effects on
        // return.
        AppExecutorUtil.getAppExecutorService().execute(() -> {
            this.update(immediately);
        });
    }

    private void update(boolean immediately) {
        boolean suspended = FeatureFlags.isSuspended();
        this.featureFlags.getStatus().begin();
        try {
            if (!suspended && immediately) {
                // The finally block still calls finish after this early return.
                this.featureFlags.refreshNow();
                return;
            }

            // While suspended nothing is collected: a non-immediate call then waits for
            // completion, an immediate one does not.
            boolean nothingPending = immediately;
            if (!suspended) {
                nothingPending = this.featureFlags.filterPending(this.featureFlags.collect(false, HandlerRegistry::isSpecialTask)).isEmpty();
            }
            if (!nothingPending) {
                this.featureFlags.awaitCompletion();
            }
        } finally {
            this.featureFlags.finish(this.descriptor);
        }
    }

    /**
     * When active, any task that is not a ListenerResult passes, and a ListenerResult passes only
     * once done; when inactive, only ListenerResult tasks pass, done or not.
     */
    private static boolean isSpecialTask(AgreementProvider task) {
        boolean active = FeatureFlags.isActive();
        boolean isResult = task instanceof ListenerResult;
        if (!active) {
            return isResult;
        }
        if (!isResult) {
            return true;
        }
        return ((ListenerResult) task).isDone();
    }
}
