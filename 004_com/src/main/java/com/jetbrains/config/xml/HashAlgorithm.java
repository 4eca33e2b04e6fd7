package com.jetbrains.config.xml;

/** The digest that a certificate's signature algorithm names; the chain validator is made with one. */
public class HashAlgorithm {
}
