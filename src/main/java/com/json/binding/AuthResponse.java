package com.json.binding;

/** Describes a background task: its title, whether it may be cancelled, and how to make it for an input. */
public interface AuthResponse<T> {
    String getTitle();

    boolean isCancellable();

    Runnable createTask(String input) throws TaskException;
}
