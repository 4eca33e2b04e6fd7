package com.json.binding;

import org.jetbrains.annotations.Nullable;

/**
 * A simple timeout listener that:
 * - suggests no retries of failed lookups
 * - a fixed timeout in ms for future lookups
 */
class TokenLookupTimeout implements TokenTimeoutListener {

    /**
     * Fixed time in ms returned for every lookup
     */
    final long tokenLookupTimeout;

    /**
     * @param tokenLookupTimeout the delay in ms to indicate for lookups
     */
    TokenLookupTimeout(long tokenLookupTimeout) {
        this.tokenLookupTimeout = tokenLookupTimeout;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean shouldRetry(@Nullable Object lock, @Nullable Throwable ex) {
        // Never retries, whatever lock or exception is given; both may be null.
        return false;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public long getTimeout(boolean lookupFailed) {
        // Same value whether or not the lookup failed; zero or negative values are not checked and
        // pass through.
        return tokenLookupTimeout;
    }
}
