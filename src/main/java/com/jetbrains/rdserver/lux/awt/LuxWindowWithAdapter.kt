package com.jetbrains.rdserver.lux.awt

import com.jetbrains.rdserver.lux.adapter.LuxComponentAdapter

/** A host window that the client shows, through its adapter. */
interface LuxWindowWithAdapter {
  val adapter: LuxComponentAdapter
}
