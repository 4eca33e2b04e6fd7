package com.jetbrains.codeWithMe.build

import kotlinx.serialization.KSerializer

/**
 * Gives access to the generated serializer of [SerializableEntry].
 */
object EntrySerializerAccess {
  @Suppress("UNCHECKED_CAST")
  fun serializer(): KSerializer<SerializableEntry> {
    // Erasure leaves this cast unchecked; a wrong serializer type fails only when used.
    return EntrySerializerHolder.serializer as KSerializer<SerializableEntry>
  }
}
