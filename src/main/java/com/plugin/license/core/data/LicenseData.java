package com.plugin.license.core.data;

/** The signed data of a paid licence, answering one query (a holder of com.json.binding) at a time. */
public interface LicenseData {
    Object get(Object query);
}
