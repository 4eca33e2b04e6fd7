package com.json.binding;

/** Asks a licence's data for the licensee's organisation. */
public final class StringHolder {
}
