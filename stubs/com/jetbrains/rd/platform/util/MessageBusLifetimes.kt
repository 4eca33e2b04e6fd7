// Stand-in for the RPC framework's message-bus helper (host code): a subscription for as long as a lifetime lives.
package com.jetbrains.rd.platform.util

import com.intellij.util.messages.MessageBus
import com.intellij.util.messages.Topic
import com.jetbrains.rd.util.lifetime.Lifetime

fun <L : Any> MessageBus.subscribe(lifetime: Lifetime, topic: Topic<L>, handler: L) {
  val connection = connect()
  if (!lifetime.onTerminationIfAlive { connection.disconnect() }) return
  connection.subscribe(topic, handler)
}
