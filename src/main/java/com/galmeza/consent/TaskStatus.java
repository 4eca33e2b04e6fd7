package com.galmeza.consent;

/** What a background action is doing, as its observers see it. */
public final class TaskStatus {
    private static final TaskStatus IDLE = new TaskStatus();

    private TaskStatus() {
    }

    public static TaskStatus idle() {
        return IDLE;
    }
}
