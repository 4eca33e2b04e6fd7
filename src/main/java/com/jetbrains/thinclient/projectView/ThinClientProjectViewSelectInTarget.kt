package com.jetbrains.thinclient.projectView

import com.intellij.ide.SelectInTarget
import com.intellij.openapi.project.Project
import com.intellij.openapi.vfs.VirtualFile
import org.jetbrains.concurrency.Promise
import org.jetbrains.concurrency.Promises
import javax.swing.tree.TreePath

/** Selects a file in a pane: the item that stands for the file; rejected when no item does. */
class ThinClientProjectViewSelectInTarget(private val pane: ThinClientProjectViewPane) : SelectInTarget {
  fun selectIn(@Suppress("UNUSED_PARAMETER") project: Project, file: VirtualFile, requestFocus: Boolean): Promise<TreePath> {
    val item = pane.binding.model.items.values.firstOrNull { it.filePath == file.path }
               ?: return Promises.rejectedPromise(NoSuchElementException(file.path))
    return pane.select(item.id, requestFocus)
  }
}
