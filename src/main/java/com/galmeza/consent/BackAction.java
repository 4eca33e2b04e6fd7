package com.galmeza.consent;

import com.intellij.ide.plugins.newui.list.AssetDetails;
import com.intellij.util.concurrency.AppExecutorUtil;
import com.json.binding.AuthError;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Future;

/** A piece of work run in the background, with those who watch its status and those who take its results. */
public abstract class BackAction {
    public interface StatusObserver {
        void update(TaskStatus status);
    }

    public interface ResultListener {
        void onResult(AuthError<AssetDetails> result, long key);

        void onFinished(boolean cancelledByUser, long key);

        void onUpdated(BackAction action, long key);
    }

    protected final List<StatusObserver> observers = new CopyOnWriteArrayList<>();
    protected final List<ResultListener> listeners = new CopyOnWriteArrayList<>();
    private final ReflectionFailure failure;

    protected BackAction(ReflectionFailure failure) {
        this.failure = failure;
    }

    protected abstract void execute(AuthError<AssetDetails> result);

    public abstract boolean isFinished(long key);

    public abstract void cancel(long key);

    abstract void fireListeners(long key);

    Future<?> submit(int keyHigh, Runnable task, int keyMiddle, short keyLow) {
        return AppExecutorUtil.getAppExecutorService().submit(task);
    }
}
