package com.jetbrains.config.xml.bundled.security.crypto;

/** A message digest that a signature is checked with. */
public interface Digest {
}
