// Stand-in for the IDE platform's application (host code, not served by any registry): one UI thread, services by class.
package com.intellij.openapi.application

import com.intellij.openapi.Disposable
import com.intellij.openapi.util.UserDataHolderBase
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Executors
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.asCoroutineDispatcher

open class Application : UserDataHolderBase(), Disposable {
  internal var uiThread: Thread? = null
  internal val uiExecutor = Executors.newSingleThreadExecutor { r -> Thread(r, "EDT").also { it.isDaemon = true; uiThread = it } }
  private val services = ConcurrentHashMap<Class<*>, Any>()
  val messageBus: com.intellij.util.messages.MessageBus = com.intellij.util.messages.MessageBus()

  open val isHeadlessEnvironment: Boolean get() = java.awt.GraphicsEnvironment.isHeadless()
  open val isUnitTestMode: Boolean get() = false
  open val isDispatchThread: Boolean get() = Thread.currentThread() === uiThread
  var exitRequested: Boolean = false
    private set

  fun <T : Any> getServiceIfCreated(serviceClass: Class<T>): T? = services[serviceClass]?.let(serviceClass::cast)

  fun <T : Any> getService(serviceClass: Class<T>): T =
    serviceClass.cast(services.computeIfAbsent(serviceClass) { it.getDeclaredConstructor().also { c -> c.isAccessible = true }.newInstance() })

  fun <T : Any> registerService(serviceClass: Class<T>, instance: T) {
    services[serviceClass] = instance
  }

  fun invokeLater(runnable: Runnable) {
    uiExecutor.execute(runnable)
  }

  fun invokeLater(runnable: Runnable, @Suppress("UNUSED_PARAMETER") state: ModalityState) = invokeLater(runnable)

  fun invokeAndWait(runnable: Runnable) {
    if (isDispatchThread) runnable.run() else uiExecutor.submit(runnable).get()
  }

  /** Runs a change to the model; this host has no other writers, so it runs at once. */
  fun runWriteAction(runnable: Runnable) = runnable.run()

  fun exit(force: Boolean, exitConfirmed: Boolean, restart: Boolean) {
    exitRequested = true
  }

  /** Whether the application has been disposed: its UI thread no longer takes work. */
  val isDisposed: Boolean get() = uiExecutor.isShutdown

  override fun dispose() {
    uiExecutor.shutdownNow()
  }
}

object ApplicationManager {
  private var application: Application? = null

  @JvmStatic
  fun getApplication(): Application = application ?: Application().also { application = it }

  @JvmStatic
  fun setApplication(app: Application) {
    application = app
  }
}

class ModalityState private constructor() : CoroutineContext.Element {
  override val key: CoroutineContext.Key<*> get() = Key

  /** Whether work of this modality may run while [requested] is current: any, or the same one. */
  fun accepts(requested: ModalityState): Boolean = this === ANY || this === requested

  companion object Key : CoroutineContext.Key<ModalityState> {
    private val ANY = ModalityState()
    private val NON_MODAL = ModalityState()
    @JvmStatic fun any(): ModalityState = ANY
    @JvmStatic fun nonModal(): ModalityState = NON_MODAL

    /** The modality of the current thread: no dialog is modal on this host. */
    @JvmStatic fun current(): ModalityState = NON_MODAL
    @JvmStatic fun defaultModalityState(): ModalityState = NON_MODAL
  }
}

fun ModalityState.asContextElement(): CoroutineContext = this

private val edtDispatcher: CoroutineDispatcher by lazy { ApplicationManager.getApplication().uiExecutor.asCoroutineDispatcher() }

@Suppress("UnusedReceiverParameter")
val Dispatchers.EDT: CoroutineContext get() = edtDispatcher

object PathManager {
  @JvmStatic fun getHomePath(): String = System.getProperty("idea.home.path", System.getProperty("user.dir"))
  @JvmStatic fun getConfigDir(): java.nio.file.Path =
    java.nio.file.Path.of(System.getProperty("idea.config.path", getHomePath() + "/config"))
  /** The config folder the host was started with, before a session's own config folder was put in its place. */
  @JvmStatic fun getOriginalConfigDir(): java.nio.file.Path =
    java.nio.file.Path.of(System.getProperty("idea.original.config.path", getConfigDir().toString()))
  @JvmStatic fun getLogPath(): String = System.getProperty("idea.log.path", getHomePath() + "/log")
  @JvmStatic fun getLogDir(): java.nio.file.Path = java.nio.file.Path.of(getLogPath())
  @JvmStatic fun getSystemPath(): String = System.getProperty("idea.system.path", getHomePath() + "/system")
}

interface ApplicationStarter {
  val isHeadless: Boolean get() = true
  val requiredModality: Int get() = NOT_IN_EDT
  fun premain(args: List<String>) {}
  fun main(args: List<String>) {}
  fun canProcessExternalCommandLine(): Boolean = false
  suspend fun processExternalCommandLine(args: List<String>, currentDirectory: String?): com.intellij.ide.CliResult =
    throw UnsupportedOperationException("Class ${javaClass.name} must implement `processExternalCommandLine()`")

  companion object {
    const val NOT_IN_EDT: Int = 0
    const val ANY_MODALITY: Int = 1
    const val NON_MODAL: Int = 2
  }
}

abstract class ModernApplicationStarter : ApplicationStarter {
  final override val requiredModality: Int get() = ApplicationStarter.NOT_IN_EDT
  final override fun main(args: List<String>): Unit = throw UnsupportedOperationException("Use start(args)")
  abstract suspend fun start(args: List<String>)
}
