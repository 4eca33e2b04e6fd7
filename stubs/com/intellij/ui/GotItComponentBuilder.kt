// Stand-in for the IDE platform's "got it" tooltip (host code, not served by any registry): it builds a balloon with
// the text, its header and its links.
package com.intellij.ui

import com.intellij.openapi.project.Project
import com.intellij.openapi.ui.popup.Balloon
import com.intellij.openapi.ui.popup.BalloonBuilder

class GotItTextBuilder internal constructor() {
  internal val links = mutableListOf<Pair<String, () -> Unit>>()

  /** A link in the text; [action] runs when it is clicked. */
  fun link(text: String, action: () -> Unit): String {
    links.add(text to action)
    return text
  }
}

class GotItComponentBuilder(private val textSupplier: GotItTextBuilder.() -> String) {
  private var header: String = ""
  private var showButton = true

  fun withHeader(header: String): GotItComponentBuilder = also { this.header = header }

  fun showButton(show: Boolean): GotItComponentBuilder = also { showButton = show }

  fun build(@Suppress("UNUSED_PARAMETER") parentDisposable: Project, additionalSettings: BalloonBuilder.() -> BalloonBuilder): Balloon {
    val text = GotItTextBuilder().textSupplier()
    return additionalSettings(BalloonBuilder.create()).createBalloon(if (header.isEmpty()) text else "$header: $text")
  }
}
