package com.jetbrains.config.xml.bundled.security.crypto.digests;

import com.jetbrains.config.xml.bundled.security.crypto.Digest;

/** One of the digests that a signature algorithm name selects. */
public final class ThirdDigest implements Digest {
}
