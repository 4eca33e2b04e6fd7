package com.json.binding;

/** Asks a licence's data for whether the licence is a checkable one. */
public final class CheckHolder {
}
