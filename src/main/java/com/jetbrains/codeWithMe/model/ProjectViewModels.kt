package com.jetbrains.codeWithMe.model

import com.intellij.openapi.actionSystem.ActionGroup
import com.jetbrains.rd.ide.model.IconModel
import com.jetbrains.rd.ide.model.RdDndActionType
import com.jetbrains.rd.ide.model.RdDndOrderType
import com.jetbrains.rd.ide.model.RdDndTargetType
import com.jetbrains.rd.ide.model.RemoteFileAddress
import com.jetbrains.rd.util.reactive.Signal
import java.util.concurrent.ConcurrentHashMap

/** An item of a project view pane as the backend describes it: its place in the tree, name, file and drop kind. */
data class ProjectViewItemDescriptor(
  val id: Int,
  val parentId: Int?,
  val name: String,
  val filePath: String?,
  val dndTargetType: RdDndTargetType?,
)

/** A project view pane shared with the client: how it is shown, its items, and the drops sent to the backend. */
class ProjectViewPaneModel(
  val id: String,
  val weight: Int,
  val name: String,
  val icon: IconModel?,
  val popupActionGroup: ActionGroup,
  val dndEnabled: Boolean,
) {
  val items: MutableMap<Int, ProjectViewItemDescriptor> = ConcurrentHashMap()
  val dndActions = Signal<AbstractRdProjectViewDndAction>()
}

/** A drop in a project view, to be run by the backend. */
abstract class AbstractRdProjectViewDndAction(val actionType: RdDndActionType, val orderType: RdDndOrderType)

/** Items of the pane dropped on another of its items. */
class DndItemsInsideSelf(val ids: List<Int>, val targetId: Int, actionType: RdDndActionType, orderType: RdDndOrderType) :
  AbstractRdProjectViewDndAction(actionType, orderType)

/** Files of the client's file system dropped on an item of the pane. */
class DndFileFromClientFsToBackend(val paths: List<RemoteFileAddress>, val targetId: Int, actionType: RdDndActionType,
                                   orderType: RdDndOrderType) : AbstractRdProjectViewDndAction(actionType, orderType)

/** Items of the pane dropped outside the client, to be copied to the client's file system. */
class DndFileFromBackendToClientFs(val ids: List<Int>, actionType: RdDndActionType, orderType: RdDndOrderType) :
  AbstractRdProjectViewDndAction(actionType, orderType)
