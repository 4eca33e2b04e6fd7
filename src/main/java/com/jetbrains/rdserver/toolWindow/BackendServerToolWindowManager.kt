package com.jetbrains.rdserver.toolWindow

import com.intellij.codeWithMe.ClientId
import com.intellij.openapi.client.ClientProjectSession
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.Disposer
import com.intellij.openapi.wm.ToolWindow
import com.intellij.openapi.wm.impl.ToolWindowManagerImpl
import com.jetbrains.ide.model.uiautomation.BeToolWindow
import com.jetbrains.ide.model.uiautomation.BeToolWindowState
import com.jetbrains.rd.util.lifetime.Lifetime
import java.util.concurrent.ConcurrentHashMap

/**
 * The backend's tool window manager: each client has its own tool windows, kept with their models; a window's state
 * in its model is what the client shows. The calls act on the windows of the current client.
 */
class BackendServerToolWindowManager(project: Project) : ToolWindowManagerImpl(project) {
  private class ClientWindow(val window: BackendToolWindow, val model: BeToolWindow)

  private val windows = ConcurrentHashMap<Pair<ClientId, String>, ClientWindow>()

  private fun current(id: String?): ClientWindow? = id?.let { windows[ClientId.current to it] }

  /** Makes the tool window [id] of the session's client, with the factory a plug-in declares for it. */
  fun registerClientToolWindow(id: String, session: ClientProjectSession, model: BeToolWindow, lifetime: Lifetime): BackendToolWindow {
    val window = BackendToolWindow(id, session, model, findToolWindowFactory(id), lifetime)
    windows[session.clientId to id] = ClientWindow(window, model)
    if (model.state.valueOrNull == null) model.state.set(BeToolWindowState.Hidden)
    window.init()
    return window
  }

  /** The tool window of the host's own user with this id. */
  fun getHostToolWindow(id: String): ToolWindow? = super.getToolWindow(id)

  override fun getToolWindow(id: String?): ToolWindow? = current(id)?.window ?: super.getToolWindow(id)

  override fun isActiveToolWindow(id: String?): Boolean {
    val client = current(id) ?: return super.isActiveToolWindow(id)
    return client.model.state.valueOrNull == BeToolWindowState.Active
  }

  override fun showToolWindow(id: String) {
    val client = current(id) ?: return super.showToolWindow(id)
    client.window.createContentIfNeeded()
    if (client.model.state.valueOrNull != BeToolWindowState.Active) client.model.state.set(BeToolWindowState.Visible)
  }

  override fun activateToolWindow(id: String, runnable: Runnable?, autoFocusContents: Boolean) {
    val client = current(id) ?: return super.activateToolWindow(id, runnable, autoFocusContents)
    client.window.createContentIfNeeded()
    client.model.state.set(BeToolWindowState.Active)
    runnable?.run()
  }

  override fun hideToolWindow(id: String, hideSide: Boolean) {
    val client = current(id) ?: return super.hideToolWindow(id, hideSide)
    client.model.state.set(BeToolWindowState.Hidden)
  }

  override fun unregisterToolWindow(id: String) {
    val client = windows.remove(ClientId.current to id) ?: return super.unregisterToolWindow(id)
    client.model.state.set(BeToolWindowState.Hidden)
    Disposer.dispose(client.window.disposable)
  }
}
