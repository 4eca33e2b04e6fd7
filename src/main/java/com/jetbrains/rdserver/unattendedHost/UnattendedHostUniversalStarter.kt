/*
 * Starts the IDE as an unattended remote-development host, then hands control to another
 * application starter chosen from the command line. Each entry point runs the shared setup from
 * UnattendedStarterUtil and drops the first argument. It also strips remote-dev arguments and
 * treats the next argument as the delegate's name. premain and start repeat this routing, so the
 * delegate gets the same cleaned list in both phases.
 */
package com.jetbrains.rdserver.unattendedHost

import com.intellij.ide.CliResult
import com.intellij.ide.CommandLineProcessor
import com.intellij.ide.findStarter
import com.intellij.idea.IdeStarter
import com.intellij.openapi.application.ApplicationStarter
import com.intellij.openapi.application.EDT
import com.intellij.openapi.application.ModalityState
import com.intellij.openapi.application.ModernApplicationStarter
import com.intellij.openapi.application.asContextElement
import com.jetbrains.rdserver.ports.HostPort
import com.jetbrains.rdserver.ports.HostPorts
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

open class UnattendedHostUniversalStarter : ModernApplicationStarter() {
  private fun getCleanedArguments(args: List<String>) =
    UnattendedStarterUtil.stripRemoteDevArguments(args.drop(1)).toList()

  private fun getDelegateStarter(args: List<String>): ApplicationStarter {
    val delegateUntypedAppName = args.getOrNull(0)
    // If the list is empty or findStarter returns null, the default IdeStarter is used.
    val delegateAppStarter = if (delegateUntypedAppName != null) findStarter(delegateUntypedAppName) else null
    return delegateAppStarter ?: IdeStarter()
  }

  /**
   * Subclasses override this to choose the port passed to the host setup in start.
   */
  open val defaultPort: HostPort = HostPorts.DEFAULT

  override fun premain(args: List<String>) {
    UnattendedStarterUtil.premain()

    val strippedArgs = getCleanedArguments(args)
    getDelegateStarter(strippedArgs).premain(strippedArgs)
  }

  open suspend fun beforeDelegatingInStart(args: List<String>) {
  }

  override suspend fun start(args: List<String>) {
    // Host setup gets the arguments before the remote-dev ones are stripped.
    UnattendedStarterUtil.start(defaultPort, args.drop(1))

    val strippedArgs = getCleanedArguments(args)
    // Subclass hook that runs before the delegate is looked up.
    beforeDelegatingInStart(strippedArgs)
    val delegateStarter = getDelegateStarter(strippedArgs)
    if (delegateStarter is ModernApplicationStarter) {
      delegateStarter.start(strippedArgs)
    }
    else {
      // Older starters run where requiredModality asks: the current context for NOT_IN_EDT, the
      // EDT with any modality for ANY_MODALITY, and the plain EDT otherwise.
      val dispatcher = when (delegateStarter.requiredModality) {
        ApplicationStarter.NOT_IN_EDT -> EmptyCoroutineContext
        ApplicationStarter.ANY_MODALITY -> Dispatchers.EDT + ModalityState.any().asContextElement()
        else -> Dispatchers.EDT
      }

      withContext(dispatcher) {
        delegateStarter.main(strippedArgs)
      }
    }
  }

  override val isHeadless: Boolean = false

  override fun canProcessExternalCommandLine() = true

  override suspend fun processExternalCommandLine(args: List<String>, currentDirectory: String?): CliResult {
    val strippedArgs = getCleanedArguments(args)
    return CommandLineProcessor.processExternalCommandLine(strippedArgs, currentDirectory).future.await()
  }
}
