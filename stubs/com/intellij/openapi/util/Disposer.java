// Stand-in for the IDE platform's disposal helpers (host code, not served by any registry): a disposable is disposed
// once, its registered children first, the last registered first.
package com.intellij.openapi.util;

import com.intellij.openapi.Disposable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

public final class Disposer {
  private static final Map<Disposable, List<Disposable>> children = new WeakHashMap<>();
  private static final Set<Disposable> disposed = Collections.newSetFromMap(new WeakHashMap<>());

  private Disposer() {
  }

  public static Disposable newDisposable() {
    return () -> {
    };
  }

  /** Disposes [child] when [parent] is disposed; at once if it already was. */
  public static void register(Disposable parent, Disposable child) {
    synchronized (Disposer.class) {
      if (!disposed.contains(parent)) {
        children.computeIfAbsent(parent, p -> new ArrayList<>()).add(child);
        return;
      }
    }
    dispose(child);
  }

  public static boolean isDisposed(Disposable disposable) {
    synchronized (Disposer.class) {
      return disposed.contains(disposable);
    }
  }

  public static void dispose(Disposable disposable) {
    List<Disposable> own;
    synchronized (Disposer.class) {
      if (!disposed.add(disposable)) return;
      own = children.remove(disposable);
    }
    if (own != null) {
      for (int i = own.size() - 1; i >= 0; i--) dispose(own.get(i));
    }
    disposable.dispose();
  }
}
