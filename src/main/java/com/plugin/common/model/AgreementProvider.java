package com.plugin.common.model;

import java.util.Date;

/** A licence as the licence list shows it: its kind, licensee, start and value. */
public interface AgreementProvider {
    /** Whether this licence comes from a licence server. */
    boolean hasTitle();

    /** Whether this licence is a trial. */
    boolean hasDescription();

    String getLicensee();

    Date getStartDate();

    String getValue();
}
