// Stand-in for the IDE platform's indexing mode (host code): this host builds no indexes, so it is never "dumb".
package com.intellij.openapi.project

class DumbService(@Suppress("unused") private val project: Project) {
  val isDumb: Boolean get() = false

  /** Whether [thing] may run now: anything may while no indexes are being built. */
  @Suppress("UNUSED_PARAMETER")
  fun isUsableInCurrentContext(thing: Any?): Boolean = !isDumb

  companion object {
    @JvmStatic fun getInstance(project: Project): DumbService = project.getService(DumbService::class.java)

    /** Whether [thing] works while indexes are built: this host builds none, so everything does. */
    @JvmStatic fun isDumbAware(@Suppress("UNUSED_PARAMETER") thing: Any?): Boolean = true
  }
}
