package com.Q.I.Q.cache;

/**
 * Keeps the text of the first scalar field that [root] picks by name; with a [name], the field of that name inside
 * the first object that [root] picks by its field name.
 */
final class NamedTarget implements ParseHandler {
  private final String name;
  private final Selector root;
  private int depthInRoot = -1;
  private int depth;
  String value;

  NamedTarget(String name, Selector root) {
    this.name = name;
    this.root = root;
  }

  @Override
  public boolean startObject(String fieldName) {
    depth++;
    if (name != null && depthInRoot < 0 && fieldName != null && root.matches(fieldName)) depthInRoot = depth;
    return true;
  }

  @Override
  public boolean endObject(String fieldName) {
    if (depth == depthInRoot) depthInRoot = -1;
    depth--;
    return true;
  }

  @Override
  public boolean scalarValue(String fieldName, String text) {
    boolean found = name == null ? fieldName != null && root.matches(fieldName) : depth == depthInRoot && name.equals(fieldName);
    if (found) value = text;
    return !found;
  }
}
