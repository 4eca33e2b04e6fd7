package com.jetbrains.config.xml;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.function.Supplier;

/** A small pool of objects made on first need and handed out one holder at a time. */
final class LazyHolder<T> {
    private final int capacity;
    private final Supplier<T> supplier;
    private final Deque<T> free = new ArrayDeque<>();

    LazyHolder(int capacity, long key, Supplier<T> supplier) {
        this.capacity = capacity;
        this.supplier = supplier;
    }

    synchronized ResourceHandle<T> acquire(long key) {
        T value = free.poll();
        return new ResourceHandle<>(this, value != null ? value : supplier.get());
    }

    synchronized void giveBack(T value) {
        if (free.size() < capacity) {
            free.push(value);
        }
    }
}
