package com.jetbrains.config.xml;

/** One object taken from a {@link LazyHolder}, returned to it on release. */
final class ResourceHandle<T> {
    private final LazyHolder<T> holder;
    private final T value;

    ResourceHandle(LazyHolder<T> holder, T value) {
        this.holder = holder;
        this.value = value;
    }

    T get(long key) {
        return value;
    }

    void release(long key) {
        holder.giveBack(value);
    }
}
