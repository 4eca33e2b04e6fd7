// Stand-in for the IDE platform's suspending handlers of protocol signals (host code): each value is handled in a
// coroutine of the lifetime, with the client id of the moment it came.
package com.intellij.openapi.rd.util

import com.intellij.codeWithMe.ClientId
import com.intellij.codeWithMe.asContextElement
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.ISource
import kotlinx.coroutines.launch

fun <T> ISource<T>.adviseSuspendPreserveClientId(lifetime: Lifetime, handler: suspend (T) -> Unit) {
  advise(lifetime) { value ->
    lifetime.coroutineScope.launch(ClientId.current.asContextElement()) { handler(value) }
  }
}
