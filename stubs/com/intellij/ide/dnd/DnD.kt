// Stand-in for the IDE platform's drag-and-drop layer (host code): the sources and targets a component registers,
// and the beans and events that carry the dragged object.
package com.intellij.ide.dnd

import java.awt.datatransfer.Transferable
import java.util.concurrent.ConcurrentHashMap
import javax.swing.JComponent

enum class DnDAction { COPY, MOVE }

/** What a drag starts with: the object it carries. */
class DnDDragStartBean(val attachedObject: Any)

/** A drag under way, with the object it carries. */
open class DnDEvent(val attachedObject: Any?)

/** Where a drag can start. */
interface DnDSource

/** Where a drag can end. */
interface DnDTarget

/** A target that also takes drags from outside the IDE. */
interface DnDNativeTarget : DnDTarget {
  /** A drag from outside the IDE, with what it carries. */
  class EventInfo(val transferable: Transferable)
}

class DnDManager {
  private val sources = ConcurrentHashMap<JComponent, DnDSource>()
  private val targets = ConcurrentHashMap<JComponent, DnDTarget>()

  fun registerSource(source: DnDSource, component: JComponent) {
    sources[component] = source
  }

  fun registerTarget(target: DnDTarget, component: JComponent) {
    targets[component] = target
  }

  companion object {
    private val instance = DnDManager()

    @JvmStatic fun getInstance(): DnDManager = instance
  }
}
