/*
 * Tracks this project's collaboration state and marks the UI component being watched with a state
 * pane, either the active tool window's decorator or the container of the editor tabs. Changes to
 * users, the lead and followers feed checkState, which derives a State and sets active. While
 * active, a 200 ms timer recomputes markedComponent, and the pane starts on each non-null
 * component in FULL_SYNC, FOLLOWING or FOLLOWED_BY. When the lead is dropped while a component is
 * marked, a stopped state shows for up to five seconds. Nested lifetimes let each reset tear down
 * the listeners and timers beneath it.
 */
package com.intellij.cwm.plugin.common.control.following

import com.intellij.cwm.plugin.common.users.CWMUserFocusHost
import com.intellij.cwm.plugin.common.users.UserManager
import com.intellij.openapi.components.Service
import com.intellij.openapi.components.service
import com.intellij.openapi.editor.ex.EditorEx
import com.intellij.openapi.fileEditor.FileEditorManager
import com.intellij.openapi.fileEditor.TextEditor
import com.intellij.openapi.fileEditor.impl.FileEditorManagerImpl
import com.intellij.openapi.project.Project
import com.intellij.openapi.wm.ToolWindowManager
import com.intellij.toolWindow.InternalDecoratorImpl
import com.intellij.ui.ComponentUtil
import com.intellij.ui.tabs.impl.JBEditorTabs
import com.intellij.ui.tabs.impl.JBTabsImpl
import com.intellij.util.ui.JBUI
import com.jetbrains.codeWithMe.model.RdUserModel
import com.jetbrains.rd.platform.codeWithMe.focus.UserFocusManager
import com.jetbrains.rd.platform.util.lifetime
import com.jetbrains.rd.util.lifetime.SequentialLifetimes
import com.jetbrains.rd.util.reactive.AddRemove
import com.jetbrains.rd.util.reactive.Property
import com.jetbrains.rd.util.reactive.adviseWithPrev
import java.awt.Component
import javax.swing.JComponent
import javax.swing.Timer
import javax.swing.event.AncestorEvent
import javax.swing.event.AncestorListener

@Service(Service.Level.PROJECT)
class CodeWithMeEditorMarkService(project: Project) {
  companion object {
    fun getInstance(project: Project): CodeWithMeEditorMarkService = project.service()
  }

  private val userFocusManager: UserFocusManager = UserFocusManager.getInstance(project)
  private val toolWindowManager: ToolWindowManager = ToolWindowManager.getInstance(project)
  private val userManager: UserManager = UserManager.getInstance(project)
  private val cwmUserFocusHost: CWMUserFocusHost = CWMUserFocusHost.getInstance(project)
  /**
   * The cast exposes splitters, which the border-thickness lambda below reads.
   */
  private val fileEditorManager: FileEditorManagerImpl = FileEditorManager.getInstance(project) as FileEditorManagerImpl

  private val statePaneController: StatePaneController

  /**
   * Written by checkState and directly by the lead observer for the two stopped values; read by
   * isSelectedEditorActive and getToolWindowComponent.
   */
  private val state: Property<State> = Property(State.NONE)
  private val active: Property<Boolean> = Property(false)

  private var activeComponentUpdater: Timer? = null
  private val markedComponent = Property<JComponent?>(null)

  init {
    // True while any user is present; when it turns false, startedLifetime ends and every
    // subscription below goes with it.
    val activeProperty = Property(false)
    val lifetime = project.lifetime

    userManager.users.advise(lifetime) {
      activeProperty.set(userManager.users.isNotEmpty())
    }

    val activeMarkUser = Property<RdUserModel?>(null)
    // The thickness falls back to JBUI.scale(1) when there is no current window, no tabs, or the
    // tabs are not JBTabsImpl.
    statePaneController = StatePaneController(userManager, state, {
      fileEditorManager.splitters.currentWindow?.tabbedPane?.tabs?.let {
        if (it is JBTabsImpl) it.borderThickness else JBUI.scale(1)
      } ?: JBUI.scale(1)
    }, activeMarkUser)
    activeProperty.view(lifetime) { startedLifetime, started ->
      if (!started) return@view

      // Called without clear, so a follower change leaves a stopped state showing.
      userManager.followers.advise(startedLifetime) { checkState() }

      // Each next() ends the previous lead lifetime, so a new lead change cuts short any pending
      // stopped state and runs its cleanup.
      val leadLifetimes = SequentialLifetimes(startedLifetime)
      userManager.lead.adviseWithPrev(startedLifetime) { prev, curr ->
        val leadLifetime = leadLifetimes.next()
        val prevLead = prev.asNullable
        // Shows a stopped state only if the former lead is still in the session; if that user
        // left, control falls through to checkState(true).
        if (curr == null && prevLead != null && userManager.users.contains(prevLead)) {
          val component = markedComponent.value
          if (component != null) {
            // If the former lead still follows this user, both sides were synced, so the state
            // becomes FULL_SYNC_STOPPED.
            if (userManager.followers.contains(prevLead)) {
              state.set(State.FULL_SYNC_STOPPED)
            } else {
              state.set(State.FOLLOWING_STOPPED)
            }
            activeMarkUser.set(prevLead)

            // The stopped state ends after five seconds
            val timer = Timer(5000) { leadLifetimes.terminateCurrent() }
            val ancestorListener = object : AncestorListener {
              override fun ancestorAdded(event: AncestorEvent?) {}

              override fun ancestorRemoved(event: AncestorEvent?) {
                leadLifetimes.terminateCurrent()
              }

              override fun ancestorMoved(event: AncestorEvent?) {}
            }
            // If the marked component leaves its hierarchy, the stopped state ends early.
            component.addAncestorListener(ancestorListener)
            // Runs on any end (timer, removal, the user leaving, or the next lead change);
            // clear=true gets past the stopped-state guard in checkState.
            leadLifetime.onTermination {
              component.removeAncestorListener(ancestorListener)
              timer.stop()
              checkState(true)
              activeMarkUser.set(null)
            }
            statePaneController.start(component, leadLifetime)
            timer.start()
            userManager.users.adviseAddRemove(leadLifetime) { kind, _, user ->
              if (kind == AddRemove.Remove && user == prevLead) {
                leadLifetimes.terminateCurrent()
              }
            }
            // Skips the checkState(true) below, which would at once overwrite the stopped state.
            return@adviseWithPrev
          }
        }
        checkState(true)
      }

      active.view(startedLifetime) { activeLifetime, value ->
        if (value) {
          // Re-evaluates the marked component while active
          activeComponentUpdater = Timer(200) {
            checkMarkedComponent()
            activeComponentUpdater?.start()
          }
          activeComponentUpdater?.start()
          // Clearing markedComponent ends the component views, and with them any running panes.
          activeLifetime.onTerminationIfAlive {
            activeComponentUpdater?.stop()
            activeComponentUpdater = null
            markedComponent.set(null)
          }
        }
        // Each new component value ends the previous componentLifetime, which stops the panes on
        // the old component.
        markedComponent.view(activeLifetime) { componentLifetime, component ->
          if (component != null) {
            // Stopped states are left out here because the lead observer starts their pane on
            // leadLifetime.
            state.view(componentLifetime) { stateLifetime, value ->
              when (value) {
                State.FULL_SYNC,
                State.FOLLOWING,
                State.FOLLOWED_BY -> statePaneController.start(component, stateLifetime)

                else -> {}
              }
            }
          }
        }
      }
    }
  }

  private fun checkMarkedComponent() {
    val toolWindowComponent = getToolWindowComponent()
    // A visible tool window decorator wins over the editor.
    markedComponent.set(toolWindowComponent ?: getEditorComponent())
  }

  private fun getEditorComponent(): JComponent? {
    // In NONE, FOLLOWING and FULL_SYNC, the selected text editor counts only if it is the lead's
    // editor; otherwise the first lead editor among all open text editors is used. A non-text
    // selected editor gives null.
    return fileEditorManager.getSelectedEditor()?.let {
      if (it is TextEditor) {
        if (isSelectedEditorActive()) {
          it.editor
        } else {
          it.editor.takeIf { editor -> cwmUserFocusHost.isLeadEditor(editor) }
              ?: fileEditorManager.allEditors.filterIsInstance<TextEditor>().map { it.editor }
                  .filter { editor -> cwmUserFocusHost.isLeadEditor(editor) }.firstOrNull()
        }
      } else null
    }?.let {
      (it as? EditorEx)?.scrollPane?.let { scrollPane ->
        val editorTabs = ComponentUtil.getParentOfType(JBEditorTabs::class.java, scrollPane as Component)
        // The marked component is the parent of the JBEditorTabs around the editor's scroll pane,
        // or null if the editor is not EditorEx or has no such ancestor.
        editorTabs?.parent as? JComponent
      }
    }
  }

  /**
   * True in the states where the local selection is the one to mark, rather than the lead's.
   */
  private fun isSelectedEditorActive(): Boolean {
    return when (state.value) {
      State.NONE,
      State.FOLLOWING,
      State.FULL_SYNC -> false

      State.FOLLOWING_STOPPED,
      State.FULL_SYNC_STOPPED,
      State.FOLLOWED_BY -> true
    }
  }

  private fun getToolWindowComponent(): JComponent? {
    // The lead's tool window is used while following, the local one otherwise; NONE yields null.
    val activeToolWindowId: String = when (state.value) {
      State.NONE -> null

      State.FULL_SYNC,
      State.FOLLOWING -> cwmUserFocusHost.getLeadActiveToolWindowId()

      State.FOLLOWED_BY,
      State.FOLLOWING_STOPPED,
      State.FULL_SYNC_STOPPED ->
        userFocusManager.getCurrentActiveToolWindowId()
    } ?: return null

    return toolWindowManager.getToolWindow(activeToolWindowId)
        ?.also { toolWindow ->
          if (!toolWindow.isVisible) {
            // Only FOLLOWING and FULL_SYNC open a hidden window; in other states the lookup goes
            // on without showing it.
            if (state.value == State.FOLLOWING) {
              CodeWithMeToolWindowCookie.autoOpen { toolWindow.show() }
            }
            if (state.value == State.FULL_SYNC) {
              CodeWithMeToolWindowCookie.autoOpen { toolWindow.show() }
            }
          }
        }
        ?.component?.parent
        ?.let { it as? InternalDecoratorImpl }
  }

  /**
   * Without clear, a stopped state is kept; the stopped-state cleanup passes clear=true to
   * recompute.
   */
  private fun checkState(clear: Boolean = false) {
    if (state.value == State.FOLLOWING_STOPPED || state.value == State.FULL_SYNC_STOPPED) {
      if (!clear) return
    }

    state.set(
        when {
          // First match wins. For example, with users present, lead B not in full sync and some
          // followers, the result is FOLLOWING, not FOLLOWED_BY.
          userManager.users.size <= 0 -> State.NONE
          userManager.lead.value?.let { lead ->
            userManager.isFullSyncWith(lead)
          } == true -> State.FULL_SYNC

          userManager.lead.value != null -> State.FOLLOWING
          userManager.followers.isNotEmpty() -> State.FOLLOWED_BY
          else -> State.NONE
        })

    // When the state becomes NONE, active turns false, which stops the updater timer and clears
    // markedComponent.
    active.set(state.value != State.NONE)
  }
}
