// Stand-in for the IDE platform's default starter (host code, not served by any registry).
package com.intellij.idea

import com.intellij.ide.AppLifecycleListener
import com.intellij.ide.CliResult
import com.intellij.ide.CommandLineProcessor
import com.intellij.openapi.application.Application
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.application.ModernApplicationStarter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope

open class IdeStarter : ModernApplicationStarter() {
  override val isHeadless: Boolean get() = false

  override suspend fun start(args: List<String>) {
    coroutineScope {
      openProjectIfNeeded(args, ApplicationManager.getApplication(), this, object : AppLifecycleListener {})
    }
  }

  protected open suspend fun openProjectIfNeeded(args: List<String>, app: Application, cs: CoroutineScope, publisher: AppLifecycleListener) {
    publisher.appFrameCreated(args)
    if (args.isNotEmpty()) processExternalCommandLine(args, null)
  }

  override suspend fun processExternalCommandLine(args: List<String>, currentDirectory: String?): CliResult =
    CommandLineProcessor.processExternalCommandLine(args, currentDirectory).future.await()
}

object AppMode {
  @JvmStatic fun isRemoteDevHost(): Boolean = true
}
