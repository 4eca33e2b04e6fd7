package com.Q.I.Q.cache;

/** Picks a JSON field by its name, or an object by one of its values. */
public final class Selector {
  private final String text;

  private Selector(String text) {
    this.text = text;
  }

  public static Selector of(String text) {
    return new Selector(text);
  }

  boolean matches(String nameOrValue) {
    return text.equals(nameOrValue);
  }

  /** The one value read with this selector: the first of the values read for an object it picked, if there were several. */
  public Object convert(Object read) {
    return read instanceof Object[] && ((Object[]) read).length > 0 ? ((Object[]) read)[0] : read;
  }
}
