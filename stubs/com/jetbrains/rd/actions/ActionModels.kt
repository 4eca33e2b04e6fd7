// Stand-in for the RPC framework's action models (host code): presentations as sent to the client, and ids made for
// actions that have none.
package com.jetbrains.rd.actions

import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.Presentation
import com.jetbrains.rd.ide.model.PresentationModel
import java.util.Collections
import java.util.IdentityHashMap

fun Presentation.toModel(action: AnAction): PresentationModel =
  PresentationModel(text ?: action.templatePresentation.text, isEnabled, isVisible)

/** Ids for actions that are registered under none, one id an action for as long as the session lasts. */
class DynamicActionsIdHolder {
  private val ids = Collections.synchronizedMap(IdentityHashMap<AnAction, String>())

  fun getOrCreateId(action: AnAction): String = ids.getOrPut(action) { "dynamic-${ids.size}-${action.javaClass.name}" }
}
