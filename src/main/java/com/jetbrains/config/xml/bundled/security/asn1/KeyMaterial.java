package com.jetbrains.config.xml.bundled.security.asn1;

/** The parameters that go with an algorithm identifier. */
public class KeyMaterial {
}
