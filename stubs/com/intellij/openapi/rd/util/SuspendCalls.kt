// Stand-in for the platform's RPC call helpers (host code): serves a call with a suspending handler under the client
// id of the caller that set it; in this process that is always the local client, so the handler is set as it is.
package com.intellij.openapi.rd.util

import com.jetbrains.rd.framework.impl.RdCall
import com.jetbrains.rd.util.lifetime.Lifetime

fun <TReq, TRes> RdCall<TReq, TRes>.setSuspendPreserveClientId(handler: suspend (Lifetime, TReq) -> TRes) = setSuspend(handler)
