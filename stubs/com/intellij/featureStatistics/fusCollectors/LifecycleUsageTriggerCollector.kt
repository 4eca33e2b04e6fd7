// Stand-in for the IDE platform's usage statistics (host code, not served by any registry): counts events.
package com.intellij.featureStatistics.fusCollectors

object LifecycleUsageTriggerCollector {
  @Volatile var ideStarts = 0
    private set
  @JvmStatic fun onIdeStart() { ideStarts++ }
}
