/*
 * Turns drops onto the thin client's project view tree into drag-and-drop actions that run on the
 * backend. getSource keeps an event that is already a ThinClientDndAttachedObject, or wraps a
 * native drag offering a Java file list as LocalFiles, and getTarget takes the tree node at the
 * drop path. execute needs that node's id and then builds one of two requests: project view items
 * identified by ids, or local files converted to remote file addresses. Both requests are
 * scheduled on the backend through the pane, with the chosen action and order types.
 */
package com.jetbrains.thinclient.projectView.dnd

import com.intellij.ide.dnd.DnDNativeTarget
import com.jetbrains.codeWithMe.model.DndFileFromClientFsToBackend
import com.jetbrains.codeWithMe.model.DndItemsInsideSelf
import com.jetbrains.rd.ide.model.RdDndActionType
import com.jetbrains.rd.ide.model.RdDndOrderType
import com.jetbrains.rd.ide.model.RdDndTargetType
import com.jetbrains.rdclient.projectView.DnDClientTarget
import com.jetbrains.rdserver.clipboard.toRemoteFileAddress
import com.jetbrains.thinclient.projectView.ThinClientProjectViewPane
import com.jetbrains.thinclient.projectView.nodes.ThinClientProjectViewNode
import java.awt.datatransfer.DataFlavor
import java.awt.datatransfer.UnsupportedFlavorException
import java.io.File
import java.io.IOException
import javax.swing.tree.TreePath

class ThinClientDnDTarget(private val pane: ThinClientProjectViewPane
) : DnDClientTarget<ThinClientDndAttachedObject, ThinClientProjectViewNode>(pane) {

    override fun getSource(event: Any): ThinClientDndAttachedObject? {
        return event.extractSupportedSourceOrNull()
    }

    override fun getTarget(path: TreePath): ThinClientProjectViewNode? {
        return path.lastPathComponent as? ThinClientProjectViewNode
    }

    override fun getTargetOrderType(target: ThinClientProjectViewNode): RdDndTargetType {
        // Nodes without a descriptor, or whose descriptor has no dndTargetType, fall back to
        // Default.
        val projectViewItemDescriptor = target.descriptor ?: return RdDndTargetType.Default
        return projectViewItemDescriptor.dndTargetType ?: RdDndTargetType.Default
    }

    override fun execute(
        source: ThinClientDndAttachedObject,
        target: ThinClientProjectViewNode,
        orderType: RdDndOrderType,
        actionType: RdDndActionType
    ) {
        // A target node without an id cannot be named in either request, so the drop is ignored.
        val targetProjectViewNodeId = target.id ?: return

        when (source) {
            is ThinClientDndAttachedObject.ProjectViewItems -> {
                DndItemsInsideSelf(
                    source.ids,
                    targetProjectViewNodeId,
                    actionType,
                    orderType
                ).scheduleRunDndActionOnBackend(pane)
            }

            is ThinClientDndAttachedObject.LocalFiles -> {
                val transferableWithFiles = source.filesTransferable
                val flavor = DataFlavor.javaFileListFlavor
                // Unreadable or unsupported transfer data is treated as "no files"
                val fileList = (if (transferableWithFiles != null && transferableWithFiles.isDataFlavorSupported(flavor)) {
                    try {
                        // A payload that is not a List also becomes null through the safe cast,
                        // which ends the drop.
                        transferableWithFiles.getTransferData(flavor) as? List<File>
                    } catch (e: UnsupportedFlavorException) {
                        null
                    } catch (e: IOException) {
                        null
                    }
                } else {
                    null
                }) ?: return
                // Each file's absolute path becomes a remote file address, keeping the order of
                // the dropped files.
                val paths = fileList.map { toRemoteFileAddress(it.absolutePath) }

                // An empty file list ends the drop without scheduling any request.
                DndFileFromClientFsToBackend(
                    paths.takeIf { it.isNotEmpty() } ?: return,
                    targetProjectViewNodeId,
                    actionType,
                    orderType
                ).scheduleRunDndActionOnBackend(pane)
            }
        }
    }

    private fun Any.extractSupportedSourceOrNull(): ThinClientDndAttachedObject? {
        return when {
            // Objects already wrapped as ThinClientDndAttachedObject pass through unchanged.
            this is ThinClientDndAttachedObject -> {
                this
            }

            // A native drag is accepted only when it offers the Java file-list flavor, so any
            // other content returns null.
            this is DnDNativeTarget.EventInfo && this.isFileFromLocalFileSystem() -> {
                ThinClientDndAttachedObject.LocalFiles(transferable)
            }

            else -> null
        }
    }

    private fun DnDNativeTarget.EventInfo.isFileFromLocalFileSystem(): Boolean =
        this.transferable.isDataFlavorSupported(DataFlavor.javaFileListFlavor)
}
