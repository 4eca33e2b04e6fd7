package com.jetbrains.thinclient.lux.adapter

// Coroutine body launched by launchOnEDT: runs the given runnable.
internal suspend fun launchOnEDTBody(runnable: () -> Unit) {
  runnable()
}
