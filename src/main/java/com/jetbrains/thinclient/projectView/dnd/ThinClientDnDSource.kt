/*
 * Acts as the drag source for the thin-client project view. It starts drags only from selected
 * nodes that carry ids and names the dragged payload for the drag image. When a drag of project
 * view items ends unaccepted outside the client window, it asks the backend to copy those items to
 * the client file system. startDragging packs the selection into a ProjectViewItems attached
 * object, which dragDropEnd later reads back from the event. Labels for local-file drags come from
 * the message bundle, with keys produced by decryptString from a table the companion builds once
 * when the class loads.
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

class ThinClientDnDSource(private val pane: ThinClientProjectViewPane) : DnDClientSource(pane) {
  override fun canStartDragging(action: DnDAction?, dragOrigin: Point): Boolean {
    // Checks only that something is selected, not its type, so startDragging may still return null
    // when no selected node is a ThinClientProjectViewNode with an id.
    return pane.selectedUserObjects.any()
  }

  override fun startDragging(action: DnDAction?, dragOrigin: Point): DnDDragStartBean? {
    val selectedNodes = pane.selectedUserObjects.mapNotNull {
      it as? ThinClientProjectViewNode
    }
    if (selectedNodes.isEmpty()) return null

    // The first selected node's name labels the whole drag, so with nodes A and B selected the
    // drag reads as A even though both ids are sent.
    val tabName = selectedNodes.first().name
    // Nodes whose id is null are dropped; if none remain, no drag starts.
    val selectedItems = selectedNodes.mapNotNull { it.id }
    return if (selectedItems.any()) {
      DnDDragStartBean(ThinClientDndAttachedObject.ProjectViewItems(tabName, selectedItems))
    }
    else {
      null
    }
  }

  /**
   * Payloads of any other type get no name.
   */
  override fun getName(bean: DnDDragStartBean): String? {
    val data = bean.attachedObject
    return if (data is ThinClientDndAttachedObject.ProjectViewItems) {
      return data.name
    }
    else if (data is ThinClientDndAttachedObject.LocalFiles) {
      return getCopiedFileName(data)
    }
    else null
  }

  override fun dragDropEnd(dragEvent: DnDEvent?, dropEvent: DragSourceDropEvent?) {
    // nothing to do without events or when the drop target accepted the drop
    if (dragEvent == null ||
        dropEvent == null ||
        dropEvent.dropSuccess) {
      return
    }

    val projectViewDndAttachedObject = dragEvent.attachedObject
    if (projectViewDndAttachedObject is ThinClientDndAttachedObject.ProjectViewItems) {
      // Runs in the pane's binding lifetime scope on the EDT because it reads Swing geometry, and
      // is cancelled together with that lifetime.
      pane.binding.lifetime.coroutineScope.launch(Dispatchers.EDT) {
        val screenPoint = dropEvent.location ?: return@launch
        val windowForDrop = SwingUtilities.getRootPane(pane.tree) ?: return@launch
        // Converts the screen point in place into root pane coordinates, so contains then tests
        // whether the drop landed inside the client window.
        SwingUtilities.convertPointFromScreen(screenPoint, windowForDrop)
        if (windowForDrop.contains(screenPoint)) return@launch // do nothing on the local drop

        val rdDndModelItem = createProjectViewToClientFsDndRequest(projectViewDndAttachedObject) ?: return@launch
        // The backend request is scheduled off the EDT on the default dispatcher.
        withContext(Dispatchers.Default) {
          rdDndModelItem.scheduleRunDndActionOnBackend(pane)
        }
      }
    }
  }

  private fun createProjectViewToClientFsDndRequest(source: ThinClientDndAttachedObject.ProjectViewItems): AbstractRdProjectViewDndAction {
    // Always a copy with no ordering, carrying every id from the drag.
    return DndFileFromBackendToClientFs(source.ids, RdDndActionType.Copy, RdDndOrderType.None)
  }

  private fun getCopiedFileName(data: ThinClientDndAttachedObject.LocalFiles): String {
    val transferable = data.filesTransferable
    val dataFlavor = DataFlavor.javaFileListFlavor
    return try {
      @Suppress("UNCHECKED_CAST")
      if (transferable != null && transferable.isDataFlavorSupported(dataFlavor)) {
        // A transfer result that is not a List yields null and falls through to the fallback
        // message.
        transferable.getTransferData(dataFlavor) as? List<File>
      }
      else {
        null
      }
    }
    catch (_: UnsupportedFlavorException) {
      null
    }
    catch (_: IOException) {
      null
    }
    ?.takeIf { it.isNotEmpty() }?.let {
      PlatformFrontendSplitBundle.message(
        decryptString(786813210 - 22940, -786813210 + 34839, 60031544656139L.toInt()),
        it.first().name, it.size - 1)
    }
    ?: PlatformFrontendSplitBundle.message(
      decryptString(786813210 - 22953, -786813210 + 53396, 60031544656139L.toInt()))
  }

  companion object {
    // per-position xor keys used when unpacking the string table
    private val CHUNK_KEYS = intArrayOf(37, 108, 102, 110, 125, 107, 91)

    // substitution applied to the first character of an entry to derive its start keys
    private val SUBSTITUTION = intArrayOf(
      109, 140, 240, 10, 93, 45, 204, 48, 68, 65,
      230, 11, 30, 236, 31, 144, 208, 206, 118, 115,
      28, 162, 81, 62, 244, 98, 216, 203, 116, 234,
      167, 123, 157, 158, 235, 61, 23, 41, 242, 121,
      238, 32, 233, 69, 104, 122, 46, 169, 215, 91,
      188, 47, 134, 147, 193, 37, 190, 232, 96, 200,
      225, 239, 218, 124, 148, 187, 20, 173, 153, 64,
      103, 254, 21, 51, 102, 36, 221, 75, 70, 40,
      178, 251, 170, 209, 89, 196, 80, 67, 185, 44,
      141, 137, 127, 27, 77, 211, 150, 120, 26, 42,
      74, 79, 227, 246, 72, 135, 250, 87, 224, 159,
      252, 179, 12, 0, 24, 160, 59, 106, 94, 29,
      198, 57, 182, 82, 43, 55, 113, 132, 243, 114,
      8, 191, 88, 223, 197, 195, 107, 226, 90, 201,
      60, 222, 71, 174, 253, 210, 49, 154, 249, 168,
      126, 202, 149, 171, 16, 97, 101, 164, 105, 9,
      73, 108, 165, 142, 128, 248, 34, 183, 212, 247,
      194, 35, 84, 192, 5, 119, 219, 111, 14, 78,
      54, 22, 241, 207, 52, 66, 38, 50, 151, 139,
      58, 156, 4, 214, 130, 152, 17, 83, 163, 25,
      13, 177, 180, 237, 85, 100, 199, 18, 86, 155,
      231, 143, 3, 176, 189, 172, 136, 63, 205, 6,
      15, 217, 166, 53, 145, 117, 186, 95, 99, 19,
      229, 255, 228, 175, 39, 2, 125, 213, 7, 112,
      131, 161, 129, 220, 245, 133, 33, 146, 181, 1,
      184, 76, 138, 92, 56, 110)

    /**
     * Holds table entries before decoding, while decryptedStrings caches each decoded entry under
     * the same slot so that an entry is decoded at most once per slot.
     */
    private val encryptedStrings: Array<String?>
    private val decryptedStrings: Array<String?>

    init {
      // unpacks two length-prefixed blobs into the encrypted string table
      val strings = arrayOfNulls<String>(10)
      var count = 0
      var blob = ""
      var blobLength = blob.length
      var chunkLength = 4
      var offset = -1
      var keyBase = 64
      var secondBlob = false
      while (true) {
        offset++
        val chars = blob.substring(offset, offset + chunkLength).toCharArray()
        for (j in chars.indices) {
          // Each character is XORed with keyBase combined with the key at its position modulo 7,
          // so positions 0 and 7 share a key.
          chars[j] = (chars[j].code xor (keyBase xor CHUNK_KEYS[j % 7])).toChar()
        }
        strings[count++] = String(chars).intern()
        offset += chunkLength
        if (offset < blobLength) {
          // The character right after a chunk gives the next chunk's length; the increment at the
          // top of the loop skips past it.
          chunkLength = blob[offset].code
          continue
        }
        // When the first blob ends, the loop switches once to the second blob with its own
        // starting length and keyBase, and stops when that one ends.
        if (secondBlob) break
        secondBlob = true
        blob = ""
        blobLength = blob.length
        chunkLength = ')'.code
        offset = -1
        keyBase = 52
      }
      encryptedStrings = strings
      decryptedStrings = arrayOfNulls(10)
    }

    // decodes and caches an entry of the encrypted string table
    private fun decryptString(index: Int, seed: Int, key: Int): String {
      // The slot comes from XORing index with key and a fixed constant, masked to 16 bits, and
      // must fall inside the ten-entry table.
      val slot = (index xor key xor 0x767d) and 0xffff
      if (decryptedStrings[slot] == null) {
        val chars = encryptedStrings[slot]!!.toCharArray()
        // Both running keys start from a byte of the mixed seed minus a substitution of the
        // entry's first character, wrapped back into 0..255.
        val shift = SUBSTITUTION[chars[0].code and 0xff]
        val mixed = seed xor key
        var evenKey = (mixed and 0xff) - shift
        if (evenKey < 0) {
          evenKey += 256
        }
        var oddKey = ((mixed and 0xffff) ushr 8) - shift
        if (oddKey < 0) {
          oddKey += 256
        }
        for (j in chars.indices) {
          if (j % 2 == 0) {
            chars[j] = (chars[j].code xor evenKey).toChar()
            // Each key is rotated right by three within a byte and mixed with the character just
            // decoded, so every output depends on the earlier outputs of the same parity.
            evenKey = ((evenKey ushr 3 or (evenKey shl 5)) xor chars[j].code) and 0xff
          }
          else {
            chars[j] = (chars[j].code xor oddKey).toChar()
            oddKey = ((oddKey ushr 3 or (oddKey shl 5)) xor chars[j].code) and 0xff
          }
        }
        // Interned and cached, so later calls for the same slot return the stored string without
        // decoding again.
        decryptedStrings[slot] = String(chars).intern()
      }
      return decryptedStrings[slot]!!
    }
  }
}
