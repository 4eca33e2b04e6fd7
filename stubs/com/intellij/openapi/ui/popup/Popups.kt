// Stand-in for the IDE platform's popups and balloons (host code, not served by any registry): showing one logs what
// it shows instead of opening a window.
package com.intellij.openapi.ui.popup

import com.intellij.openapi.actionSystem.ActionGroup
import com.intellij.openapi.actionSystem.DataContext
import com.intellij.openapi.diagnostic.Logger
import com.intellij.ui.awt.RelativePoint

private val logger = Logger.getInstance("#com.intellij.openapi.ui.popup")

/** How a balloon behaves once shown. */
class BalloonBuilder internal constructor() {
  var hideOnClickOutside = true
    private set
  var showCallout = true
    private set
  var hideOnLinkClick = false
    private set

  fun setHideOnClickOutside(value: Boolean): BalloonBuilder = also { hideOnClickOutside = value }
  fun setShowCallout(value: Boolean): BalloonBuilder = also { showCallout = value }
  fun setHideOnLinkClick(value: Boolean): BalloonBuilder = also { hideOnLinkClick = value }

  internal fun createBalloon(text: String): Balloon = object : Balloon {
    override fun show(target: RelativePoint, position: Balloon.Position) = logger.info("balloon $position: $text")
  }

  companion object {
    internal fun create(): BalloonBuilder = BalloonBuilder()
  }
}

class ListPopup internal constructor(private val title: String?, private val group: ActionGroup) {
  fun show(point: RelativePoint) = logger.info("popup '$title' with ${group.getChildren(null).size} actions")
}

class JBPopupFactory private constructor() {
  fun createActionGroupPopup(title: String?, actionGroup: ActionGroup, @Suppress("UNUSED_PARAMETER") dataContext: DataContext,
                             @Suppress("UNUSED_PARAMETER") selectionAidMethod: Any?, @Suppress("UNUSED_PARAMETER") showDisabledActions: Boolean): ListPopup =
    ListPopup(title, actionGroup)

  /** The place for a popup by the context's component: this host knows no caret or selection, so its top left corner. */
  fun guessBestPopupLocation(dataContext: DataContext): RelativePoint {
    val component = dataContext.getData(com.intellij.openapi.actionSystem.PlatformCoreDataKeys.CONTEXT_COMPONENT)
      ?: javax.swing.JPanel()
    return RelativePoint(component, java.awt.Point(0, 0))
  }

  companion object {
    private val instance = JBPopupFactory()

    @JvmStatic fun getInstance(): JBPopupFactory = instance
  }
}
