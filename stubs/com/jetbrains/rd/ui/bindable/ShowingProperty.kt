// Stand-in for the RPC framework's UI binding helper (host code): whether a component is showing, as a property.
package com.jetbrains.rd.ui.bindable

import com.jetbrains.rd.util.reactive.IPropertyView
import com.jetbrains.rd.util.reactive.Property
import java.awt.Component
import java.awt.event.HierarchyEvent

fun Component.showingProperty(): IPropertyView<Boolean> = Property(isShowing).also { property ->
  addHierarchyListener { event ->
    if (event.changeFlags and HierarchyEvent.SHOWING_CHANGED.toLong() != 0L) property.set(isShowing)
  }
}
