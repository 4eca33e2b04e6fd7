package com.jetbrains.rdserver.clipboard

import com.jetbrains.rd.ide.model.ClipboardContent
import com.jetbrains.rd.ide.model.RemoteFileAddress
import com.jetbrains.rd.ide.model.SplitIde
import java.awt.datatransfer.DataFlavor
import java.awt.datatransfer.Transferable
import java.io.File
import org.junit.jupiter.api.Test
import kotlin.test.assertEquals
import kotlin.test.assertFalse

class SplitClipboardTest {
  private class Files(private val text: String, private val files: List<File>) : Transferable {
    override fun getTransferDataFlavors() = arrayOf(DataFlavor.stringFlavor, DataFlavor.javaFileListFlavor)
    override fun isDataFlavorSupported(flavor: DataFlavor) = flavor in transferDataFlavors
    override fun getTransferData(flavor: DataFlavor): Any = if (flavor == DataFlavor.stringFlavor) text else files
  }

  @Test
  fun `clipboard goes to the model with this side's files and comes back with the files of the accepted side only`() {
    val file = File("/tmp/a.txt")
    val model = Files("a.txt", listOf(file)).wrapClipboardTransferableIntoModel(internal = true)
    assertEquals(ClipboardContent("a.txt", listOf(RemoteFileAddress(file.absolutePath, SplitIde.Host)), true), model)
    assertEquals(ClipboardContent("", emptyList(), false), null.wrapClipboardTransferableIntoModel(internal = false))

    val remote = RemoteFileAddress("/remote/b", SplitIde.Client)
    val fromRemote = RemoteFileListTransferable(listOf(remote))
    assertEquals(listOf(remote), fromRemote.wrapClipboardTransferableIntoModel(false).remoteFiles)

    val mixed = ClipboardContent("text", listOf(remote, RemoteFileAddress("/host/c", SplitIde.Host)), false)
    val accepted = mixed.extractClipboardTransferableFromModel(SplitIde.Client)
    assertEquals("text", accepted.getTransferData(DataFlavor.stringFlavor))
    assertEquals(listOf(remote), accepted.getTransferData(remoteFileListDataFlavor))
    val textOnly = ClipboardContent("text", listOf(remote), false).extractClipboardTransferableFromModel(SplitIde.Host)
    assertFalse(textOnly.isDataFlavorSupported(remoteFileListDataFlavor))
  }
}
