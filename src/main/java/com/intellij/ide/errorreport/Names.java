package com.intellij.ide.errorreport;

/** The key of one kind of value that a content item keeps and hands to its listeners. */
public final class Names<T> {
  private static String[] strings;

  /** The flag slot that the content items read before their steps; unset here. */
  static String[] strings() {
    return strings;
  }
}
