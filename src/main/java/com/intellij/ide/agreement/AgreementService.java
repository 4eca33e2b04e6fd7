package com.intellij.ide.agreement;

import com.intellij.ide.license.BuildInfoProvider;
import com.intellij.ide.license.Callback;
import com.intellij.ide.license.ErrorHandler;
import com.intellij.ide.license.Event;
import com.intellij.ide.service.AgreementManager;
import kotlinx.coroutines.Deferred;

/** Base of the agreement services; its static slot holds the service handles that callers share. */
public abstract class AgreementService {
    private static AgreementService[] instances;

    public static void setInstances(AgreementService[] services) {
        instances = services;
    }

    public static void process(AgreementService[] services) {
        instances = services;
    }

    public static void populate(AgreementService[] services) {
        instances = services;
    }

    public static void check(AgreementService[] services) {
        instances = services;
    }

    public static AgreementService[] getContext() {
        return instances;
    }

    public abstract void onEvent(String taskId, long context, String output, Event level);

    public abstract void register(Callback callback, long key);

    public abstract Iterable getItems(long key);

    public abstract boolean isEnabled(long key);

    public abstract ErrorHandler getLegacyView(long key);

    public abstract AgreementManager getState(long key);

    public abstract String getDisplayName(long key);

    public abstract BuildInfoProvider getSettings(long key);

    public abstract Deferred loadAsync(long key);
}
