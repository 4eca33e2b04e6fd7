/*
 * Connects a project service to the external-system protocol model once a client session creates
 * it, and hands out that model's task events per task id. The session Listener finds the service
 * and calls bindWithModel, which stores the model and wraps each of its five event signals in a
 * CollectingSignal; the lateinit fields cannot be read before that. Subscribers call adviseWithId
 * for one task id and first receive events that arrived earlier, while cancelTask sends a stop
 * request for an id over the model.
 */
package com.intellij.platform.execution.frontend.split

import com.intellij.openapi.client.ClientProjectSession
import com.intellij.openapi.components.Service
import com.intellij.openapi.components.service
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.Key
import com.intellij.util.getApplication
import com.jetbrains.codeWithMe.model.BackendRunProcessModel
import com.jetbrains.rd.ide.model.CWMExternalSystemModel
import com.jetbrains.rd.ide.model.ExternalSystemIdHolder
import com.jetbrains.rd.ide.model.OnEndArgs
import com.jetbrains.rd.ide.model.OnFailureArgs
import com.jetbrains.rd.ide.model.OnStatusChangeArgs
import com.jetbrains.rd.ide.model.OnStatusChangeArgs2
import com.jetbrains.rd.ide.model.OnTaskOutputArgs
import com.jetbrains.rd.platform.util.idea.LifetimedService
import com.jetbrains.rd.protocol.SolutionExtListener
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.IAsyncSignal

@Service(Service.Level.PROJECT)
internal class ThinClientExternalSystemHost(val project: Project) : LifetimedService() {

  private lateinit var externalSystemModel: CWMExternalSystemModel
  lateinit var onTaskOutput: CollectingSignal<OnTaskOutputArgs>
  lateinit var onStatusChange: CollectingSignal<OnStatusChangeArgs>
  lateinit var onStatusChangeBuild: CollectingSignal<OnStatusChangeArgs2>
  lateinit var onFailure: CollectingSignal<OnFailureArgs>
  lateinit var onEnd: CollectingSignal<OnEndArgs>

  class Listener : SolutionExtListener<CWMExternalSystemModel> {
    override fun extensionCreated(lifetime: Lifetime, session: ClientProjectSession, model: CWMExternalSystemModel) {
      val project = session.project
      val host = project.service<ThinClientExternalSystemHost>()
      host.bindWithModel(model)
    }
  }

  /**
   * Must run before any adviseWithId or cancelTask call, since those read the fields assigned
   * here.
   */
  private fun bindWithModel(model: CWMExternalSystemModel) {
    externalSystemModel = model
    onTaskOutput = CollectingSignal(externalSystemModel.onTaskOutput)
    onStatusChange = CollectingSignal(externalSystemModel.onStatusChange)
    onStatusChangeBuild = CollectingSignal(externalSystemModel.onStatusChangeBuild)
    onFailure = CollectingSignal(externalSystemModel.onFailure)
    onEnd = CollectingSignal(externalSystemModel.onEnd)
  }

  /**
   * Fires the model's stopTask signal with the given id.
   */
  fun cancelTask(originalId: Long) {
    externalSystemModel.stopTask.fire(originalId)
  }

  // Buffers events for task ids that have no subscriber yet and replays them on subscription.
  inner class CollectingSignal<T : ExternalSystemIdHolder>(private val signal: IAsyncSignal<T>) {
    private val collectedEvents: MutableMap<Long, MutableList<T>> = LinkedHashMap()
    /**
     * Number of live adviseWithId subscriptions per task id; while it is above zero, events for
     * that id bypass the buffer.
     */
    private var counter: MutableMap<Long, Int> = LinkedHashMap()

    init {
      signal.advise(serviceLifetime) { event ->
        onSignalEvent(event)
      }
    }

    fun adviseWithId(lifetime: Lifetime, id: Long, handler: (T) -> Unit) {
      // Replay, counting and subscribing all run inside one invokeLater task, so they happen
      // together on the application's event thread.
      getApplication().invokeLater {
        val events = collectedEvents.getOrPut(id) { ArrayList() }
        for (event in events) {
          handler(event)
        }
        // The emptied list stays in the map, so a later subscriber for the same id gets no
        // repeats.
        events.clear()

        counter[id] = counter.getOrDefault(id, 0) + 1
        signal.advise(lifetime) {
          if (it.id.id == id) {
            handler(it)
          }
        }
        lifetime.onTermination {
          // When the count drops back to zero, later events for this id are buffered again.
          counter[id] = counter.getOrDefault(id, 0) - 1
        }
      }
    }

    private fun onSignalEvent(event: T) {
      val id = event.id.id
      // Example: an event for id 7 arrives while counter[7] is 0, so it is buffered; after
      // adviseWithId(…, 7, …) runs, counter[7] is 1 and further events reach the handler directly.
      if (counter.getOrDefault(id, 0) != 0) {
        return
      }
      collectedEvents.getOrPut(id) { ArrayList() }.add(event)
    }
  }

  companion object {
    val MODEL_ID_KEY: Key<Long> = Key.create("thin.client.external.system.original.id")
    val PROCESS_MODEL: Key<BackendRunProcessModel> = Key.create("thin.client.external.system.process.model")
    private val logger = Logger.getInstance(ThinClientExternalSystemHost::class.java)
  }
}
