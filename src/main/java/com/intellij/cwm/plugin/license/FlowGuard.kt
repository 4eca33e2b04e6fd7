package com.intellij.cwm.plugin.license

/** The flag slot that the licence checker reads before its checks; unset here. */
internal object FlowGuard {
  private var state: Array<String>? = null

  @JvmStatic
  fun getState(): Array<String>? = state
}
