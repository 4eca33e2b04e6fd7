package com.jetbrains.config.xml;

/** A product an account can sign in with: its name and its light and dark icons, read through the hidden tables. */
public interface ProductInfo {
}
