package com.intellij.ide.n.Q;

/** A subscription item of the loaded list, with the two links its page opens. */
public interface j {
  /** The link of the item's first two entries. */
  String n();

  /** The link of the item's sign-in entry. */
  String A();
}
