package com.app.plugin.core;

/** A product that can be licensed. */
public interface Product {
}
