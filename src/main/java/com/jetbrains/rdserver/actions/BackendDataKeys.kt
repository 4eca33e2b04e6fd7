package com.jetbrains.rdserver.actions

import com.intellij.openapi.actionSystem.DataKey
import com.intellij.openapi.client.ClientProjectSession
import com.jetbrains.rdserver.actions.timestamps.BackendProjectViewSelection

/** The data of a client's action context on the backend. */
object BackendDataKeys {
  /** The project session of the client the action is for. */
  @JvmField val PROJECT_SESSION: DataKey<ClientProjectSession> = DataKey.create("backend.projectSession")

  /** What the client had selected in its project view when it asked for the action. */
  @JvmField val PROJECT_VIEW_SELECTION: DataKey<BackendProjectViewSelection> = DataKey.create("backend.projectViewSelection")
}
