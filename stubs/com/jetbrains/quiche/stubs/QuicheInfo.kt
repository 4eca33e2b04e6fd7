// Stand-in for the native quiche bindings (host code, not served by any registry): the structures that say where a
// datagram came from and where one goes, as quiche lays them out.
package com.jetbrains.quiche.stubs

import com.sun.jna.Pointer
import com.sun.jna.Structure

@Suppress("ClassName")
@Structure.FieldOrder("from", "from_len", "to", "to_len")
class quiche_recv_info(@JvmField var from: Pointer?, @JvmField var from_len: Int,
                       @JvmField var to: Pointer?, @JvmField var to_len: Int) : Structure()

/** Filled by quiche: the addresses (sockaddr_storage) and the time at which to send the datagram. */
@Suppress("ClassName")
@Structure.FieldOrder("from", "from_len", "to", "to_len", "at_sec", "at_nsec")
class quiche_send_info(memory: Pointer) : Structure(memory) {
  @JvmField var from: ByteArray = ByteArray(128)
  @JvmField var from_len: Int = 0
  @JvmField var to: ByteArray = ByteArray(128)
  @JvmField var to_len: Int = 0
  @JvmField var at_sec: Long = 0
  @JvmField var at_nsec: Long = 0
}
