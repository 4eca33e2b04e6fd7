/*
 * Converts clipboard data between AWT Transferable objects and the ClipboardContent model shared
 * by the split IDE. Outgoing, the string flavor becomes text and file lists become addresses;
 * incoming, only addresses from one origin are rebuilt beside the text. Extraction returns null on
 * any missing or unreadable flavor.
 */
package com.jetbrains.rdserver.clipboard

import com.intellij.idea.AppMode
import com.intellij.util.concurrency.annotations.RequiresEdt
import com.jetbrains.rd.ide.model.ClipboardContent
import com.jetbrains.rd.ide.model.RemoteFileAddress
import com.jetbrains.rd.ide.model.SplitIde
import java.awt.datatransfer.DataFlavor
import java.awt.datatransfer.StringSelection
import java.awt.datatransfer.Transferable
import java.awt.datatransfer.UnsupportedFlavorException
import java.io.File
import java.io.IOException

@RequiresEdt
inline fun <reified T> Transferable?.extractTransferDataOfType(flavor: DataFlavor): T? {
  if (this == null || !this.isDataFlavorSupported(flavor)) return null
  return try {
    // A payload of another type yields null through the safe cast instead of throwing.
    this.getTransferData(flavor) as? T
  } catch (ex: UnsupportedFlavorException) {
    null
  } catch (ex: IOException) {
    null
  }
}

fun Transferable?.wrapClipboardTransferableIntoModel(internal: Boolean): ClipboardContent {
  // Missing text becomes an empty string, so the model always carries text.
  val newClipboardText = this.extractTransferDataOfType<String>(DataFlavor.stringFlavor) ?: ""
  val uploadingCandidates = chooseUploadingCandidates(this)
  return ClipboardContent(newClipboardText, uploadingCandidates, internal)
}

private fun chooseUploadingCandidates(content: Transferable?): List<RemoteFileAddress> {
  val remoteFlavorContent: List<RemoteFileAddress>? = content.extractTransferDataOfType<List<RemoteFileAddress>>(remoteFileListDataFlavor)
  // The remote list wins; local files are read only when it is null or empty.
  if (!remoteFlavorContent.isNullOrEmpty()) return remoteFlavorContent
  val compatibilityMode = content.extractTransferDataOfType<List<File>>(DataFlavor.javaFileListFlavor) ?: emptyList()
  return compatibilityMode.map { f: File -> toRemoteFileAddress(f.absolutePath) }
}

fun toRemoteFileAddress(localFilePath: String): RemoteFileAddress {
  // Local paths are tagged Host on a remote dev host, otherwise Client.
  val localIde: SplitIde = if (AppMode.isRemoteDevHost()) SplitIde.Host else SplitIde.Client
  return RemoteFileAddress(localFilePath, localIde)
}

fun ClipboardContent.extractClipboardTransferableFromModel(acceptableOrigin: SplitIde): Transferable {
  val textContent = StringSelection(text)
  val remoteFileAddresses = remoteFiles.filter { it.origin == acceptableOrigin }
  // With no matching files, plain text is returned without any file flavor.
  if (remoteFileAddresses.isEmpty()) return textContent

  val remoteFileTransferable = RemoteFileListTransferable(remoteFileAddresses)
  return CompoundTransferable(textContent, remoteFileTransferable)
}
