package com.jetbrains.codeWithMe.build

import kotlinx.serialization.KSerializer

/**
 * Gives access to the generated serializer of [SerializableRecord].
 */
object RecordSerializerAccess {
  @Suppress("UNCHECKED_CAST")
  fun serializer(): KSerializer<SerializableRecord> {
    // Erasure leaves this cast unchecked; a wrong serializer type fails only when used.
    return RecordSerializerHolder.serializer as KSerializer<SerializableRecord>
  }
}
