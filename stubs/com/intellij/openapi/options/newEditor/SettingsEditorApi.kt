// Stand-in for the IDE platform's settings editor (host code): the page it shows, the markers and projects of pages,
// and the requests to update a page.
package com.intellij.openapi.options.newEditor

import com.intellij.openapi.options.Configurable
import com.intellij.openapi.project.Project
import com.intellij.util.messages.Topic
import javax.swing.JPanel

/** A page that shows a marker text beside its name. */
interface ConfigurableMarkerProvider {
  fun getMarkerText(): String?
  fun setMarkerText(text: String?)
}

/** A page that belongs to a project. */
interface ConfigurableProjectProvider {
  fun getProject(): Project?
}

/** Asks the settings editor to show a page's changes again. */
interface ExternalUpdateRequest {
  fun requestUpdate(configurable: Configurable)

  companion object {
    @JvmField val TOPIC: Topic<ExternalUpdateRequest> = Topic("settings page updates", ExternalUpdateRequest::class.java)
  }
}

/** The settings editor: the page it shows. */
open class SettingsEditor : JPanel() {
  var selected: Configurable? = null
    private set

  fun select(configurable: Configurable) {
    selected = configurable
  }
}
