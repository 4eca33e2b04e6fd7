// Stand-in for the IDE platform's thin-client project view drag-and-drop bases (host code): what a pane's drag
// source and drop target implement.
package com.jetbrains.rdclient.projectView

import com.intellij.ide.dnd.DnDAction
import com.intellij.ide.dnd.DnDDragStartBean
import com.intellij.ide.dnd.DnDEvent
import com.intellij.ide.dnd.DnDNativeTarget
import com.intellij.ide.dnd.DnDSource
import com.intellij.ide.projectView.impl.AbstractProjectViewPane
import com.jetbrains.rd.ide.model.RdDndActionType
import com.jetbrains.rd.ide.model.RdDndOrderType
import com.jetbrains.rd.ide.model.RdDndTargetType
import java.awt.Point
import java.awt.dnd.DragSourceDropEvent
import javax.swing.tree.TreePath

abstract class DnDClientSource(@Suppress("UNUSED_PARAMETER") pane: AbstractProjectViewPane) : DnDSource {
  abstract fun canStartDragging(action: DnDAction?, dragOrigin: Point): Boolean

  abstract fun startDragging(action: DnDAction?, dragOrigin: Point): DnDDragStartBean?

  open fun getName(bean: DnDDragStartBean): String? = null

  open fun dragDropEnd(dragEvent: DnDEvent?, dropEvent: DragSourceDropEvent?) {}
}

abstract class DnDClientTarget<S : Any, T : Any>(@Suppress("UNUSED_PARAMETER") pane: AbstractProjectViewPane) : DnDNativeTarget {
  abstract fun getSource(event: Any): S?

  abstract fun getTarget(path: TreePath): T?

  abstract fun getTargetOrderType(target: T): RdDndTargetType

  abstract fun execute(source: S, target: T, orderType: RdDndOrderType, actionType: RdDndActionType)
}
