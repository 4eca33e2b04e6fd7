package com.json.binding;

import org.jetbrains.annotations.Nullable;

/** Tells a token lookup whether to retry a failed attempt and how long the next lookup may take. */
interface TokenTimeoutListener {
    boolean shouldRetry(@Nullable Object lock, @Nullable Throwable ex);

    long getTimeout(boolean lookupFailed);
}
