/*
 * Acts as the drag-and-drop source for the thin-client project view. startDragging packs the ids
 * of the selected nodes into a ProjectViewItems bean, and getName labels either that bean or a
 * LocalFiles bean. If a ProjectViewItems drag ends without a successful drop and outside the
 * window, dragDropEnd asks the backend to copy those items to the client file system.
 */
package com.jetbrains.thinclient.projectView.dnd

import com.intellij.ide.dnd.DnDAction
import com.intellij.ide.dnd.DnDDragStartBean
import com.intellij.ide.dnd.DnDEvent
import com.intellij.openapi.application.EDT
import com.jetbrains.codeWithMe.model.AbstractRdProjectViewDndAction
import com.jetbrains.codeWithMe.model.DndFileFromBackendToClientFs
import com.jetbrains.rd.ide.model.RdDndActionType
import com.jetbrains.rd.ide.model.RdDndOrderType
import com.jetbrains.rdclient.projectView.DnDClientSource
import com.jetbrains.thinclient.PlatformFrontendSplitBundle
import com.jetbrains.thinclient.projectView.ThinClientProjectViewPane
import com.jetbrains.thinclient.projectView.dnd.ThinClientDndAttachedObject.LocalFiles
import com.jetbrains.thinclient.projectView.dnd.ThinClientDndAttachedObject.ProjectViewItems
import com.jetbrains.thinclient.projectView.nodes.ThinClientProjectViewNode
import java.awt.Point
import java.awt.datatransfer.DataFlavor
import java.awt.datatransfer.UnsupportedFlavorException
import java.awt.dnd.DragSourceDropEvent
import java.io.File
import java.io.IOException
import javax.swing.SwingUtilities
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal class ThinClientDnDSource(
  private val pane: ThinClientProjectViewPane,
) : DnDClientSource(pane) {
  override fun canStartDragging(action: DnDAction?, dragOrigin: Point): Boolean = pane.selectedUserObjects.isNotEmpty()

  override fun startDragging(action: DnDAction?, dragOrigin: Point): DnDDragStartBean? {
    // Selected objects that are not project-view nodes are ignored.
    val selected = pane.selectedUserObjects.mapNotNull { it as? ThinClientProjectViewNode }
    if (selected.isEmpty()) return null

    // The label comes from the first selected node, even if that node has no id and is dropped
    // below.
    val name = selected.first().name
    val ids = selected.mapNotNull { it.id }
    // If no node has an id, no drag starts.
    return if (ids.isEmpty()) null
    else DnDDragStartBean(ProjectViewItems(name, ids))
  }

  override fun getName(bean: DnDDragStartBean): String? {
    return when (val obj = bean.attachedObject) {
      is ProjectViewItems -> obj.name
      is LocalFiles -> getCopiedFileName(obj)
      else -> null
    }
  }

  override fun dragDropEnd(dragEvent: DnDEvent?, dropEvent: DragSourceDropEvent?) {
    if (dragEvent == null || dropEvent == null) return
    // Only drops that no target accepted go on to the copy-out check.
    if (dropEvent.dropSuccess) return
    val bean = dragEvent.attachedObject
    if (bean !is ProjectViewItems) return

    // Runs on the EDT because it reads Swing components; the backend call is then moved to
    // Dispatchers.Default.
    pane.binding.lifetime.coroutineScope.launch(Dispatchers.EDT) {
      val point = dropEvent.location ?: return@launch
      val owningComponent = SwingUtilities.getRootPane(pane.tree) ?: return@launch
      // This changes point in place to root-pane coordinates. For example, screen (500,300) with
      // the root pane at screen (100,100) becomes (400,200).
      SwingUtilities.convertPointFromScreen(point, owningComponent)
      // Only drops outside the window are copied to the client file system
      if (owningComponent.contains(point)) return@launch

      val request = createProjectViewToClientFsDndRequest(bean) ?: return@launch
      withContext(Dispatchers.Default) {
        scheduleRunDndActionOnBackend(request, pane)
      }
    }
  }

  private fun createProjectViewToClientFsDndRequest(source: ProjectViewItems): AbstractRdProjectViewDndAction =
    DndFileFromBackendToClientFs(source.ids, RdDndActionType.Copy, RdDndOrderType.None)

  private fun getCopiedFileName(data: LocalFiles): String? {
    val transferable = data.filesTransferable
    val flavor = DataFlavor.javaFileListFlavor
    val files = if (transferable != null && transferable.isDataFlavorSupported(flavor)) {
      try {
        // A read failure gives null, which leads to the cannot-extract message.
        transferable.getTransferData(flavor) as? List<*>
      }
      catch (e: UnsupportedFlavorException) {
        null
      }
      catch (e: IOException) {
        null
      }
    }
    else null
    // For the files a.txt, b.txt and c.txt, the message gets "a.txt" and 2, the count of the other
    // files.
    return if (files.isNullOrEmpty()) PlatformFrontendSplitBundle.message("project.view.drop.nums.cant.extract.files.error.text")
    else PlatformFrontendSplitBundle.message("project.view.drop.nums.files.error.text", (files.first() as File).name, files.size - 1)
  }
}
