package com.jetbrains.rdserver.portForwarding

/** Settings shared by all port forwarding configurations. */
interface PortForwardingConfiguration {
  companion object {
    /** TCP port numbers that may be forwarded. */
    @get:JvmName("validPortsRangeValue")
    val validPortsRange: IntRange = 1..65535

    fun getValidPortsRange(): IntRange = validPortsRange
  }
}
