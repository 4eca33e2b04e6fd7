package com.json.binding;

/** Raised when a background task cannot be made or run. */
public class TaskException extends Exception {
    public TaskException(String message, Throwable cause) {
        super(message, cause);
    }
}
