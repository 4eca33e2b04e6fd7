package com.Q.I.Q.cache;

/** What the JSON binder hands each object, array and scalar to; a handler that answers false ends the reading. */
public interface ParseHandler {
  boolean startObject(String name);

  boolean endObject(String name);

  default boolean startArray(String name) {
    return true;
  }

  default boolean endArray(String name) {
    return true;
  }

  boolean scalarValue(String name, String text);
}
