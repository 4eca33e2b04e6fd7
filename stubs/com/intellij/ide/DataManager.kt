// Stand-in for the IDE platform's data manager (host code, not served by any registry): a component's data are the
// client properties of it and its parents.
package com.intellij.ide

import com.intellij.openapi.actionSystem.DataContext
import java.awt.Component
import javax.swing.JComponent

class DataManager private constructor() {
  fun getDataContext(component: Component?): DataContext = DataContext { dataId ->
    generateSequence(component) { it.parent }.firstNotNullOfOrNull { c ->
      (c as? JComponent)?.let { providers[it]?.invoke(dataId) ?: it.getClientProperty(dataId) }
    }
  }

  companion object {
    private val instance = DataManager()
    private val providers = java.util.concurrent.ConcurrentHashMap<JComponent, (String) -> Any?>()

    /** Lets the component answer data requests with [provider], before its client properties. */
    @JvmStatic fun registerDataProvider(component: JComponent, provider: (String) -> Any?) {
      providers[component] = provider
    }

    @JvmStatic fun removeDataProvider(component: JComponent) {
      providers.remove(component)
    }

    @JvmStatic fun getInstance(): DataManager = instance
  }
}
