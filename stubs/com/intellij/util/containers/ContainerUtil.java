// Stand-in for the IDE platform's collection helpers (host code).
package com.intellij.util.containers;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.function.Function;

public final class ContainerUtil {
  private ContainerUtil() {
  }

  /** A set that does not keep its elements alive. */
  public static <T> java.util.Set<T> createWeakSet() {
    return java.util.Collections.newSetFromMap(new java.util.WeakHashMap<>());
  }

  public static <T, V> List<V> map(Collection<? extends T> items, Function<? super T, ? extends V> mapper) {
    List<V> result = new ArrayList<>(items.size());
    for (T item : items) {
      result.add(mapper.apply(item));
    }
    return result;
  }

  public static <T> boolean exists(Iterable<? extends T> items, java.util.function.Predicate<? super T> condition) {
    return find(items, condition) != null;
  }

  public static <T> T find(Iterable<? extends T> items, java.util.function.Predicate<? super T> condition) {
    for (T item : items) {
      if (condition.test(item)) {
        return item;
      }
    }
    return null;
  }

  /** A list that may be read and changed from several threads at once. */
  public static <T> ConcurrentList<T> createConcurrentList() {
    return new LockFreeCopyOnWriteArrayList<>();
  }

  private static final class LockFreeCopyOnWriteArrayList<T> extends java.util.concurrent.CopyOnWriteArrayList<T> implements ConcurrentList<T> {
  }
}
