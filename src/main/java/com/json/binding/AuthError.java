package com.json.binding;

/** How a background task ended: with its failure, cancelled, or still under way. */
public final class AuthError<T> {
    private final TaskException failure;
    private final boolean cancelled;
    private final boolean intermediate;

    private AuthError(TaskException failure, boolean cancelled, boolean intermediate) {
        this.failure = failure;
        this.cancelled = cancelled;
        this.intermediate = intermediate;
    }

    public static <T> AuthError<T> fromException(TaskException failure) {
        return new AuthError<>(failure, false, false);
    }

    public static <T> AuthError<T> cancelled() {
        return new AuthError<>(null, true, false);
    }

    public boolean isIntermediate() {
        return intermediate;
    }
}
