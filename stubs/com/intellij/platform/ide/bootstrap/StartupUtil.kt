// Stand-in for the IDE platform's start-up state (host code): whether this start is the application's first, known
// once the host has started; this host starts once, so it is completed with true.
package com.intellij.platform.ide.bootstrap

import kotlinx.coroutines.CompletableDeferred

object StartupUtil {
  @JvmField val isInitialStart: CompletableDeferred<Boolean> = CompletableDeferred(true)
}
