// Stand-in for the IDE platform's editor hints (host code): this host shows no hints, so there are none to hide.
package com.intellij.codeInsight.hint

class HintManager {
  fun hideAllHints() {}

  companion object {
    @JvmStatic fun getInstance(): HintManager = com.intellij.openapi.components.service()
  }
}
