package com.jetbrains.rdserver.ui.feelLuckUi

import com.intellij.openapi.client.ClientAppSession
import java.util.concurrent.CopyOnWriteArrayList

/** The kind of UI interaction a client runs, so that the UI it opens can be told apart. */
interface FeelLuckyUiMarker

/** The interaction of a backend popup's own controls. */
class BeControlsFeelLuckyUiMarker : FeelLuckyUiMarker

/** The interaction that opens a popup of a backend component. */
object ComponentPopupMarker : FeelLuckyUiMarker

/** The UI interactions that run now for one client session, the innermost last. */
class BackendFeelLuckyUiHelper {
  private val markers = CopyOnWriteArrayList<FeelLuckyUiMarker>()

  /** The marker of the innermost interaction running now, if any. */
  val activeMarker: FeelLuckyUiMarker? get() = markers.lastOrNull()

  /** Runs [action] as the interaction [marker] when no other interaction runs now, else within the running one. */
  fun <T> tryExecuteWithUiInteractionMarker(marker: FeelLuckyUiMarker, action: () -> T): T =
    if (activeMarker == null) executeWithUiInteractionMarker(marker, action) else action()

  /** Runs [action], which may open a popup of a backend component, as such an interaction. */
  fun <T> allowComponentPopup(action: () -> T): T = executeWithUiInteractionMarker(ComponentPopupMarker, action)

  /** Runs [action] as the interaction [marker]. */
  fun <T> executeWithUiInteractionMarker(marker: FeelLuckyUiMarker, action: () -> T): T {
    markers.add(marker)
    try {
      return action()
    }
    finally {
      markers.removeAt(markers.lastIndexOf(marker))
    }
  }

  companion object {
    fun getInstance(session: ClientAppSession): BackendFeelLuckyUiHelper = session.getService(BackendFeelLuckyUiHelper::class.java)
  }
}
