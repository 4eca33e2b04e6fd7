package com.jetbrains.config.xml.bundled.security.asn1;

/** The identifier of an algorithm, as a signature names it. */
public class CodecHandle {
}
