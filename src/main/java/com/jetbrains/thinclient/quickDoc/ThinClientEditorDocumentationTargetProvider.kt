package com.jetbrains.thinclient.quickDoc

import com.intellij.openapi.project.Project
import com.jetbrains.rd.ide.model.TextControlId
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.LifetimeDefinition

/** Gives the documentation target at an offset of a client editor; each new target's session ends the previous one. */
internal class ThinClientEditorDocumentationTargetProvider(val project: Project) {
  private var current: LifetimeDefinition? = null

  /** A lifetime for the next documentation session; the one before it ends. */
  val nextLifetime: Lifetime
    @Synchronized get() {
      current?.terminate()
      return LifetimeDefinition().also { current = it }
    }

  fun documentationTargets(editorId: TextControlId, offset: Int): List<ThinClientDocumentationTarget> =
    listOf(ThinClientDocumentationTarget(this, editorId, offset))
}
