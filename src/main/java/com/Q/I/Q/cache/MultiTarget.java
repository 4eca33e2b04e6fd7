package com.Q.I.Q.cache;

import java.util.ArrayDeque;
import java.util.Deque;

/**
 * Reads the fields that [fields] pick by name in the first object holding a scalar that [root] picks by its value,
 * in the order of [fields].
 */
final class MultiTarget implements ParseHandler {
  private final Selector[] fields;
  private final Selector root;
  private final Deque<Object[]> open = new ArrayDeque<>();
  private final Deque<Boolean> picked = new ArrayDeque<>();
  private Object[] result;

  MultiTarget(Selector[] fields, Selector root) {
    this.fields = fields;
    this.root = root;
  }

  @Override
  public boolean startObject(String name) {
    open.push(new Object[fields.length]);
    picked.push(false);
    return true;
  }

  @Override
  public boolean endObject(String name) {
    Object[] values = open.pop();
    if (picked.pop()) {
      result = values;
      return false;
    }
    return true;
  }

  @Override
  public boolean scalarValue(String name, String text) {
    if (open.isEmpty()) return true;
    Object[] values = open.peek();
    for (int i = 0; i < fields.length; i++) {
      if (name != null && values[i] == null && fields[i].matches(name)) values[i] = text;
    }
    if (root.matches(text)) {
      picked.pop();
      picked.push(true);
    }
    return true;
  }

  /** The values read (the one value, for one field), or null when no object was picked. */
  Object value() {
    return result == null || fields.length != 1 ? result : result[0];
  }
}
