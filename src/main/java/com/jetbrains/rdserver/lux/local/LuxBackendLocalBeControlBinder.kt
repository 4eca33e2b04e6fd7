/*
 * Decides which Swing components found under a Lux adapter become backend controls, then turns
 * each accepted one into a bound model. `accept` picks the outcome from the first matching rule.
 * `bind` then converts the component with the adapter's session and wraps it in
 * `LxLocalBeControl`. It also keeps the component's editors from painting until the binding
 * lifetime ends, and returns the editor's scroll pane, or else the component itself, as the host.
 * A companion object builds a pool of encoded log messages and decodes each entry once, on first
 * use.
 */
package com.jetbrains.rdserver.lux.local

import com.intellij.execution.console.LanguageConsoleImpl
import com.intellij.execution.impl.ConsoleViewImpl
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.editor.EditorKind
import com.intellij.openapi.editor.impl.EditorComponentImpl
import com.intellij.openapi.editor.impl.EditorImpl
import com.intellij.ui.RemoteTransferUIManager
import com.intellij.ui.jcef.JBCefBrowser
import com.jetbrains.rd.ide.model.LxLocalBeControl
import com.jetbrains.rd.platform.util.TreeTraverse
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rdserver.lux.adapter.LuxComponentAdapter
import com.jetbrains.rdserver.lux.local.LuxBackendLocalBinder.AcceptBehavior.ACCEPT_SKIP_SUBTREE
import com.jetbrains.rdserver.lux.local.LuxBackendLocalBinder.BindingInfo
import com.jetbrains.rdserver.options.BackendRemoteSettingsHost
import com.jetbrains.rdserver.ui.converters.BeConversionContext
import com.jetbrains.rdserver.ui.converters.TrackOptions
import com.jetbrains.rdserver.ui.converters.toBeModel

import java.awt.Component
import java.awt.Dialog
import java.awt.Window

import javax.swing.JComponent
import javax.swing.JScrollPane
import javax.swing.RootPaneContainer

class LuxBackendLocalBeControlBinder : LuxBackendLocalBinder {

  /**
   * Each check returns false on its own, so an editor is accepted only if it passes all of them:
   * not forbidden, not a diff editor, not in a settings-host window, not in a modal window chain,
   * and not under a `JScrollPane`.
   */
  private fun shouldAcceptEditor(component: EditorComponentImpl, adapter: LuxComponentAdapter): Boolean {
    if (RemoteTransferUIManager.isBeControlizationForbiddenInLux(component.editor)) return false

    if (component.editor.editorKind == EditorKind.DIFF) return false

    // The client property must equal true; a window that is not a `RootPaneContainer`, or has no
    // such property, is not treated as a settings host.
    val isModalPopup = (adapter.window as? RootPaneContainer)?.rootPane?.getClientProperty(BackendRemoteSettingsHost.SETTINGS_HOST_WINDOW_KEY) == true
    if (isModalPopup) return false

    if (adapter.window.isWindowOrItsAncestorModal()) return false

    // The check walks up from `editor.component`, not from the `EditorComponentImpl` passed in.
    if (component.editor.component.isInsideScrollPane()) return false

    return true
  }

  private fun shouldAcceptComponent(component: JComponent): Boolean {
    if (RemoteTransferUIManager.isBeControlizationForbiddenInLux(component)) return false

    return true
  }

  private fun Component.isInsideScrollPane(): Boolean {
    return TreeTraverse.pathToRoot(this) { it.parent }.any { it is JScrollPane }
  }

  /**
   * The first matching branch wins. An editor that `isWellBeControlizable` is accepted even if
   * `shouldAcceptEditor` would reject it.
   */
  override fun accept(component: JComponent, adapter: LuxComponentAdapter): LuxBackendLocalBinder.AcceptBehavior = when {
    RemoteTransferUIManager.isWellBeControlizable(component) -> ACCEPT_SKIP_SUBTREE

    component is ConsoleViewImpl && shouldAcceptComponent(component) -> ACCEPT_SKIP_SUBTREE

    component is EditorComponentImpl && shouldAcceptEditor(component, adapter) -> ACCEPT_SKIP_SUBTREE

    // JCEF browser panels are accepted with no further checks.
    component is JBCefBrowser.MyPanel -> ACCEPT_SKIP_SUBTREE

    else -> LuxBackendLocalBinder.AcceptBehavior.DO_NOT_ACCEPT
  }

  override fun bind(lifetime: Lifetime, component: JComponent, adapter: LuxComponentAdapter): BindingInfo? {
    val session = adapter.getSession()
    // Without a session, an error naming the adapter is logged and null is returned, before any
    // model is built or painting is suppressed.
    if (session == null) {
      logger.error(decodeMessage(-1271379000 - 28280, -1271379000 - 21087, 102738641269925L.toInt()) + adapter)
      return null
    }
    val beControl = component.toBeModel(
      TrackOptions(
        session = session,
        conversionContext = BeConversionContext.LUX
      ),
      lifetime
    )
    // Painting comes back when `lifetime` terminates, because `suppressEditorPainting` registers
    // the undo on the same lifetime.
    suppressPainting(component, lifetime)
    val hostComponent = getHostComponent(component)
    return BindingInfo(LxLocalBeControl(beControl), hostComponent)
  }

  /**
   * Suppresses painting of the editors behind a bound component while [lifetime] is alive.
   */
  private fun suppressPainting(component: JComponent, lifetime: Lifetime) {
    // `LanguageConsoleImpl` is a subclass of `ConsoleViewImpl`, so it must be matched first to get
    // both of its editors suppressed. The `as EditorImpl` casts throw `ClassCastException` for any
    // other editor type. Components of other types only get a warning, and binding still goes
    // ahead.
    when (component) {
      is EditorComponentImpl -> suppressEditorPainting(component.editor, lifetime)
      is LanguageConsoleImpl -> {
        suppressEditorPainting(component.editor as EditorImpl, lifetime)
        suppressEditorPainting(component.consoleEditor as EditorImpl, lifetime)
      }
      is ConsoleViewImpl -> suppressEditorPainting(component.editor as EditorImpl, lifetime)
      is JBCefBrowser.MyPanel -> {} // no painting suppressing for this one
      else -> logger.warn(decodeMessage(-2120712600 + 41770, -2120712600 + 49728, 65526195374187L.toInt()) + component)
    }
  }

  private fun suppressEditorPainting(editor: EditorImpl, lifetime: Lifetime) {
    // If the lifetime has already ended, neither action runs; otherwise suppression starts now and
    // is undone on termination.
    lifetime.bracketIfAlive({ editor.suppressPainting(true) }, { editor.suppressPainting(false) })
  }

  /**
   * An editor is hosted by its scroll pane, so the host covers the editor's scrolling area rather
   * than the bare editor component.
   */
  private fun getHostComponent(component: JComponent): JComponent {
    return if (component is EditorComponentImpl) {
      component.editor.scrollPane
    }
    else {
      component
    }
  }

  companion object {
    // Encoded message pool: two packed segments, each a run of masked chunks, every chunk followed by the next one's length
    private const val FIRST_PACKED_SEGMENT = ""
    private const val SECOND_PACKED_SEGMENT = ""
    private val CHUNK_MASK = intArrayOf(83, 58, 10, 104, 76, 7, 27)
    private val MESSAGE_KEY_TABLE = intArrayOf(
      184, 146, 169, 232, 4, 41, 81, 241, 116, 217, 59, 95, 22, 233, 69, 204,
      190, 99, 7, 87, 193, 37, 89, 206, 11, 68, 31, 40, 45, 145, 71, 57,
      8, 175, 39, 189, 171, 155, 192, 103, 179, 248, 56, 83, 102, 195, 215, 188,
      242, 61, 147, 141, 149, 120, 140, 187, 177, 86, 72, 224, 202, 170, 214, 14,
      246, 135, 124, 163, 85, 13, 111, 207, 77, 29, 174, 16, 185, 93, 223, 128,
      35, 142, 228, 227, 212, 132, 108, 84, 52, 239, 76, 203, 104, 110, 6, 143,
      44, 253, 113, 43, 172, 28, 150, 17, 252, 26, 88, 180, 230, 209, 112, 30,
      0, 109, 101, 205, 107, 156, 226, 1, 122, 66, 157, 79, 220, 154, 34, 247,
      54, 144, 182, 3, 136, 221, 46, 115, 96, 105, 127, 92, 73, 251, 153, 32,
      211, 38, 160, 60, 47, 166, 176, 231, 216, 219, 201, 255, 121, 36, 148, 51,
      9, 131, 50, 243, 151, 118, 98, 75, 133, 80, 225, 138, 48, 235, 240, 134,
      10, 55, 106, 58, 159, 173, 198, 152, 20, 238, 178, 19, 27, 74, 197, 210,
      49, 33, 67, 234, 229, 218, 164, 254, 191, 15, 53, 213, 12, 117, 244, 126,
      130, 161, 194, 250, 91, 199, 183, 18, 2, 139, 129, 181, 65, 186, 236, 82,
      208, 70, 62, 249, 125, 64, 24, 165, 123, 25, 90, 100, 114, 168, 94, 196,
      167, 158, 119, 137, 237, 245, 222, 200, 63, 78, 5, 162, 42, 23, 21, 97
    )

    /**
     * Property initializers run in declaration order, so the chunk mask and the segments above are
     * ready when `unpackMessages` runs.
     */
    private val encodedMessages: Array<String?> = unpackMessages()
    /**
     * Cache slots line up with the pool indices that `decodeMessage` computes.
     */
    private val decodedMessages = arrayOfNulls<String>(15)
    private val logger = Logger.getInstance(LuxBackendLocalBeControlBinder::class.java)

    /**
     * Each segment starts with a known chunk length and key. Every character of a chunk is XORed
     * with the key XOR `CHUNK_MASK[i % 7]`, and the character right after a chunk gives the next
     * chunk's length. For example, a first length of 14 takes characters 0 to 13, reads the next
     * length from character 14, and starts the next chunk at 15. More than 15 chunks in all would
     * overflow the pool.
     */
    private fun unpackMessages(): Array<String?> {
      val pool = arrayOfNulls<String>(15)
      var count = 0
      for ((packed, firstLength, key) in listOf(Triple(FIRST_PACKED_SEGMENT, 14, 62), Triple(SECOND_PACKED_SEGMENT, 2, 116))) {
        var length = firstLength
        var offset = 0
        while (true) {
          val chars = packed.substring(offset, offset + length).toCharArray()
          for (i in chars.indices) {
            chars[i] = (chars[i].code xor (key xor CHUNK_MASK[i % 7])).toChar()
          }
          pool[count++] = String(chars).intern()
          offset += length
          // Reaching the segment's end stops that segment and moves on to the next one.
          if (offset >= packed.length) break
          length = packed[offset].code
          offset++
        }
      }
      return pool
    }

    // Decodes an entry of the message pool once and caches the result
    private fun decodeMessage(id: Int, seed: Int, salt: Int): String {
      // Only the low 16 bits are kept; the result must fall within 0 to 14, or the array access
      // throws.
      val index = (id xor salt xor 0x69f2) and 0xffff
      decodedMessages[index]?.let { return it }
      // A slot the pool never filled throws `NullPointerException` here.
      val chars = encodedMessages[index]!!.toCharArray()
      val shift = MESSAGE_KEY_TABLE[chars[0].code and 0xff]
      val mixed = seed xor salt
      // Two running keys come from the low and the next byte of `seed xor salt`, each minus
      // `shift` and wrapped into 0 to 255. For example, 10 minus 30 gives -20, which becomes 236.
      var evenKey = (mixed and 0xff) - shift
      if (evenKey < 0) evenKey += 256
      var oddKey = ((mixed and 0xffff) ushr 8) - shift
      if (oddKey < 0) oddKey += 256
      for (i in chars.indices) {
        if (i % 2 == 0) {
          chars[i] = (chars[i].code xor evenKey).toChar()
          // The key is rotated right by 3 within 8 bits and then XORed with the just-decoded
          // character. Each key therefore depends on the earlier characters at the same parity.
          evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[i].code) and 0xff
        }
        else {
          chars[i] = (chars[i].code xor oddKey).toChar()
          oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[i].code) and 0xff
        }
      }
      val message = String(chars).intern()
      decodedMessages[index] = message
      return message
    }
  }

  /**
   * Only a modal `Dialog` counts. Any other window is judged through its owner chain, and a null
   * owner ends the search with false.
   */
  private fun Window.isWindowOrItsAncestorModal(): Boolean {
    return when {
               this is Dialog -> isModal
               else -> false
             } || owner?.isWindowOrItsAncestorModal() ?: false
  }
}
