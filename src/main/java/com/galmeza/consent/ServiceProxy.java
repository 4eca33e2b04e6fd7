package com.galmeza.consent;

import com.intellij.ide.plugins.newui.list.AssetDetails;
import com.json.binding.AuthError;

/** The consent panel's card service: a background action whose listeners hear its results and when it ends. */
public class ServiceProxy extends BackAction {
    private volatile boolean finished;
    private volatile boolean cancelled;

    public ServiceProxy(ReflectionFailure failure) {
        super(failure);
    }

    @Override
    protected void execute(AuthError<AssetDetails> result) {
        listeners.forEach(listener -> listener.onResult(result, 0L));
        if (!result.isIntermediate()) {
            finished = true;
            fireListeners(0L);
        }
    }

    @Override
    public boolean isFinished(long key) {
        return finished;
    }

    @Override
    public void cancel(long key) {
        cancelled = true;
        finished = true;
        fireListeners(key);
    }

    @Override
    void fireListeners(long key) {
        listeners.forEach(listener -> listener.onFinished(cancelled, key));
    }
}
