// Stand-in for the IDE platform's presentation of a navigation or documentation target (host code).
package com.intellij.platform.backend.presentation

class TargetPresentation private constructor(val presentableText: String) {
  class Builder internal constructor(private val presentableText: String) {
    fun presentation(): TargetPresentation = TargetPresentation(presentableText)
  }

  companion object {
    @JvmStatic fun builder(presentableText: String): Builder = Builder(presentableText)
  }
}
