package com.json.binding;

/** Asks a licence's data for the licensee's name. */
public final class FieldHolder {
}
