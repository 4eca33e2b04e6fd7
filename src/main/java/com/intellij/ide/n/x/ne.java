package com.intellij.ide.n.x;

import java.util.Date;

/** Asks a licence's verifier whether the named product's licence holds between the dates. */
final class ne {
  private final String name;
  private final Date issued;
  private final Date expires;
  private final boolean strict;

  ne(String name, long key, Date issued, Date expires, boolean strict) {
    this.name = name;
    this.issued = issued;
    this.expires = expires;
    this.strict = strict;
  }
}
