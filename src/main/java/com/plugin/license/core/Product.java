package com.plugin.license.core;

/** A product that a licence is for, with the name under which it is shown. */
public interface Product {
    String getName();
}
