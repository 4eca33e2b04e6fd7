// Stand-in for the IDE platform's toolbar click statistics (host code, not served by any registry): logs the click.
package com.intellij.internal.statistic.collectors.fus.ui.persistence

import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.DataContext
import com.intellij.openapi.diagnostic.Logger
import java.awt.event.InputEvent

object ToolbarClicksCollector {
  private val logger = Logger.getInstance(ToolbarClicksCollector::class.java)

  @JvmStatic fun record(action: AnAction, place: String, event: InputEvent, @Suppress("UNUSED_PARAMETER") dataContext: DataContext) {
    logger.info("toolbar click: ${action.javaClass.simpleName} at $place (${event.id})")
  }
}
