// Stand-in for the IDE platform's command-line handling (host code, not served by any registry).
package com.intellij.ide

import com.intellij.openapi.application.ApplicationStarter
import com.intellij.openapi.project.Project
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Deferred

open class CliResult(private val exitCode: Int, private val message: String?) {
  fun exitCode(): Int = exitCode
  fun message(): String? = message
  override fun toString(): String = if (message == null) "$exitCode" else "$exitCode: $message"

  companion object {
    @JvmField val OK: CliResult = CliResult(0, null)
  }
}

class CommandLineProcessorResult(val project: Project?, val future: Deferred<CliResult>)

/** Opens the paths that a second launch hands over; with none, it answers OK. */
object CommandLineProcessor {
  suspend fun processExternalCommandLine(args: List<String>, currentDirectory: String?): CommandLineProcessorResult {
    val paths = args.filterNot { it.startsWith("-") }
    val base = currentDirectory?.let { java.nio.file.Path.of(it) }
    val missing = paths.map { if (base != null) base.resolve(it) else java.nio.file.Path.of(it) }.firstOrNull { !java.nio.file.Files.exists(it) }
    val result = if (missing == null) CliResult.OK else CliResult(1, "Cannot find file '$missing'")
    return CommandLineProcessorResult(null, CompletableDeferred(result))
  }
}

/** The starters the host knows by command name. */
object ApplicationStarters {
  val byCommand: MutableMap<String, ApplicationStarter> = ConcurrentHashMap()
}

fun findStarter(key: String): ApplicationStarter? = ApplicationStarters.byCommand[key]

fun getCommandNameFromExtension(starter: ApplicationStarter): String? =
  ApplicationStarters.byCommand.entries.firstOrNull { it.value === starter }?.key

interface AppLifecycleListener {
  fun appFrameCreated(commandLineArgs: List<String>) {}

  /** Called when the application has started, after its frame is made. */
  fun appStarted() {}

  companion object {
    @JvmField val TOPIC: com.intellij.util.messages.Topic<AppLifecycleListener> =
      com.intellij.util.messages.Topic("application lifecycle", AppLifecycleListener::class.java)
  }
}
