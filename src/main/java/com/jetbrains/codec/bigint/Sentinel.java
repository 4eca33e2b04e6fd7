package com.jetbrains.codec.bigint;

/** The plain public-key engine under a padded cipher. */
public final class Sentinel {
}
