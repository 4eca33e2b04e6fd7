// Stand-in for the IDE platform's data manager (host code, not served by any registry): a component's data are the
// client properties of it and its parents.
package com.intellij.ide

import com.intellij.openapi.actionSystem.DataContext
import java.awt.Component
import javax.swing.JComponent

class DataManager private constructor() {
  fun getDataContext(component: Component?): DataContext = DataContext { dataId ->
    generateSequence(component) { it.parent }.firstNotNullOfOrNull { (it as? JComponent)?.getClientProperty(dataId) }
  }

  companion object {
    private val instance = DataManager()

    @JvmStatic fun getInstance(): DataManager = instance
  }
}
