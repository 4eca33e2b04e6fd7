package com.licensing.client.core;

/** A product that can be licensed, by its code. */
public interface Product {
  String getId();
}
