// Stand-in for the RPC framework's call (host code): with no peer on the wire, a call waits until it is cancelled.
package com.jetbrains.rd.framework.impl

import kotlinx.coroutines.awaitCancellation

class RdCall<TReq, TRes> {
  suspend fun startSuspending(request: TReq): TRes = awaitCancellation()
}
