package com.jetbrains.rdserver.actions

import com.intellij.openapi.actionSystem.ActionGroup
import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.remoting.ActionWithMergeId
import com.intellij.openapi.client.ClientAppSession
import com.jetbrains.rd.actions.DynamicActionsIdHolder
import com.jetbrains.rd.ide.model.ActionModel

/** Makes the models of a client's actions, each under the id the client knows it by. */
class BackendActionConverter(private val session: ClientAppSession) {
  /** How the actions are converted. */
  class Options

  @Suppress("UNUSED_PARAMETER")
  fun createModel(action: AnAction, options: Options): ActionModel? {
    val id = BackendActionIdProvider.getId(action, session)
             ?: (action as? ActionWithMergeId)?.mergeId
             ?: session.getService(DynamicActionsIdHolder::class.java).getOrCreateId(action)
    return ActionModel(id, action is ActionGroup)
  }
}
