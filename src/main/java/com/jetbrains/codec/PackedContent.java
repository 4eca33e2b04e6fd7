package com.jetbrains.codec;

/** Content held as packed bytes. */
public interface PackedContent {
}
