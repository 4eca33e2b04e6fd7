package com.Q.I.Q.cache;

import java.util.Date;

/** Asks a licence verifier whether a product's licence covers a build released between two dates. */
public final class EditionQuery {
  private final String code;
  private final Date startDate;
  private final Date endDate;
  private final boolean allowsGrace;

  public EditionQuery(String code, Date startDate, Date endDate, boolean allowsGrace) {
    this.code = code;
    this.startDate = startDate;
    this.endDate = endDate;
    this.allowsGrace = allowsGrace;
  }

  public String code() {
    return code;
  }

  public Date startDate() {
    return startDate;
  }

  public Date endDate() {
    return endDate;
  }

  public boolean allowsGrace() {
    return allowsGrace;
  }
}
