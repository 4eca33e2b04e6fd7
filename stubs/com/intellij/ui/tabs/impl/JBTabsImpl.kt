// Stand-in for the IDE platform's tab panels (host code, not served by any registry).
package com.intellij.ui.tabs.impl

import com.intellij.ui.tabs.JBTabs
import javax.swing.JPanel

open class JBTabsImpl : JPanel(), JBTabs {
  /** The thickness of the line under the tabs. */
  open val borderThickness: Int = 1
}

open class JBEditorTabs : JBTabsImpl()
