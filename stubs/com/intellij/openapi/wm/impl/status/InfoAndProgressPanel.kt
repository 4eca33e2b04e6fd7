// Stand-in for the IDE platform's status bar progress panel (host code): the client property that marks a balloon it
// only pretends to show.
package com.intellij.openapi.wm.impl.status

object InfoAndProgressPanel {
  @JvmField val FAKE_BALLOON: Any = Any()
}
