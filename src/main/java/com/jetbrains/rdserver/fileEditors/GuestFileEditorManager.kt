/*
 * Tracks the editor composites that one client project session has open on the backend, and
 * answers the client file editor manager queries from that list. Opening a file runs permission,
 * size and provider checks, binds the document, then on the EDT either reuses or registers a
 * composite, can select it, asks the backend host to open it on the client, and publishes open
 * events on the project message bus. Selection lives in a state flow of the selected composite,
 * and changeSelection updates it inside the shared manager's notifyPublisher callback. Closing and
 * disposal remove and dispose composites between before-close and after-close events, and the
 * companion decodes log and message text from index-addressed tables on first use.
 */
package com.jetbrains.rdserver.fileEditors

import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.application.EDT
import com.intellij.openapi.application.readAction
import com.intellij.openapi.client.ClientProjectSession
import com.intellij.openapi.client.ClientSession
import com.intellij.openapi.command.CommandProcessor
import com.intellij.openapi.components.service
import com.intellij.openapi.components.serviceAsync
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.diagnostic.getOrLogException
import com.intellij.openapi.editor.Editor
import com.intellij.openapi.editor.impl.ad.v2.AdTheManagerV2
import com.intellij.openapi.fileEditor.ClientFileEditorManager
import com.intellij.openapi.fileEditor.FileEditor
import com.intellij.openapi.fileEditor.FileEditorComposite
import com.intellij.openapi.fileEditor.FileEditorManager
import com.intellij.openapi.fileEditor.FileEditorManagerEvent
import com.intellij.openapi.fileEditor.FileEditorManagerKeys
import com.intellij.openapi.fileEditor.FileEditorManagerListener
import com.intellij.openapi.fileEditor.FileEditorProvider
import com.intellij.openapi.fileEditor.FileOpenedSyncListener
import com.intellij.openapi.fileEditor.TextEditor
import com.intellij.openapi.fileEditor.ex.FileEditorManagerEx
import com.intellij.openapi.fileEditor.ex.FileEditorProviderManager
import com.intellij.openapi.fileEditor.ex.FileEditorWithProvider
import com.intellij.openapi.fileEditor.ex.IdeDocumentHistory
import com.intellij.openapi.fileEditor.impl.EditorComposite
import com.intellij.openapi.fileEditor.impl.EditorCompositeModel
import com.intellij.openapi.fileEditor.impl.FileEditorOpenOptions
import com.intellij.openapi.fileEditor.impl.IdeDocumentHistoryImpl
import com.intellij.openapi.fileEditor.impl.PrecomputedFlow
import com.intellij.openapi.project.DumbService
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.Disposer
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.openapi.vfs.isTooLarge
import com.intellij.platform.util.coroutines.childScope
import com.intellij.util.concurrency.ThreadingAssertions
import com.intellij.util.concurrency.annotations.RequiresEdt
import com.intellij.util.ui.UIUtil
import com.jetbrains.codeWithMe.model.RdEditorAreaFocusLocation
import com.jetbrains.rd.platform.util.idea.LifetimedService
import com.jetbrains.rd.util.lifetime.isAlive
import com.jetbrains.rd.util.lifetime.isNotAlive
import com.jetbrains.rdserver.SplitBackendBundle
import com.jetbrains.rdserver.document.BackendDocumentHost
import com.jetbrains.rdserver.permissions.ClientPermissionManager
import com.jetbrains.rdserver.ui.BackendUserFocusHost
import com.jetbrains.rdserver.vfs.bind
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.withContext
import java.util.concurrent.CopyOnWriteArrayList

class GuestFileEditorManager(private val session: ClientProjectSession) : LifetimedService(), ClientFileEditorManager {
  companion object {
    private val LOG = Logger.getInstance(GuestFileEditorManager::class.java)

    /**
     * The service is looked up through the ClientSession view of the session. A missing service
     * throws IllegalStateException with the session appended, while a service of another class
     * fails the cast with ClassCastException.
     */
    fun getInstance(session: ClientProjectSession): GuestFileEditorManager {
      return (session as ClientSession).getService(ClientFileEditorManager::class.java) as GuestFileEditorManager?
        ?: throw IllegalStateException(decryptCompanionString(1624481580 + 17608, 1624481580 + 10315, 7874299546757L.toInt()) + session)
    }

    /**
     * Repeating seven-entry key for splitStrings on the instance string table. Position i of each
     * part uses entry i % 7, restarting at 0 for every part.
     */
    private val STRING_KEY = intArrayOf(87, 29, 114, 97, 60, 15, 69)

    /**
     * Lookup table indexed by the low byte of an entry's first character. The value found is
     * subtracted from both running keys in decodeString.
     */
    private val STRING_SUBSTITUTION = intArrayOf(
      200, 139, 229, 84, 190, 31, 186, 92, 9, 192,
      121, 148, 166, 202, 187, 204, 11, 69, 123, 207,
      149, 222, 17, 172, 175, 70, 71, 18, 47, 168,
      156, 215, 129, 19, 20, 72, 28, 223, 91, 218,
      230, 251, 37, 77, 179, 244, 33, 231, 193, 3,
      16, 63, 39, 96, 65, 103, 254, 60, 174, 249,
      90, 203, 6, 157, 177, 199, 113, 5, 38, 180,
      105, 104, 68, 30, 89, 197, 165, 116, 114, 225,
      209, 102, 119, 41, 161, 255, 98, 87, 86, 106,
      24, 34, 94, 182, 188, 35, 112, 237, 97, 12,
      171, 247, 136, 253, 250, 108, 15, 189, 99, 79,
      206, 21, 115, 137, 241, 78, 245, 1, 131, 226,
      239, 36, 55, 232, 150, 196, 234, 217, 81, 173,
      122, 145, 0, 125, 10, 124, 50, 25, 144, 198,
      167, 228, 62, 184, 83, 252, 164, 88, 74, 57,
      27, 216, 51, 181, 52, 132, 191, 142, 93, 170,
      212, 4, 205, 80, 183, 95, 75, 155, 26, 227,
      40, 117, 66, 154, 238, 169, 213, 44, 14, 48,
      242, 147, 233, 127, 140, 29, 111, 109, 194, 153,
      54, 43, 143, 85, 128, 133, 134, 49, 61, 13,
      76, 236, 45, 220, 64, 235, 146, 248, 214, 58,
      224, 201, 158, 53, 151, 73, 46, 159, 130, 100,
      243, 162, 67, 221, 8, 7, 195, 42, 163, 176,
      82, 246, 107, 135, 22, 141, 211, 138, 120, 101,
      118, 160, 59, 32, 208, 185, 110, 152, 56, 2,
      23, 126, 240, 219, 210, 178,
    )

    /**
     * Counterpart of STRING_KEY, used only for the companion table.
     */
    private val COMPANION_STRING_KEY = intArrayOf(24, 99, 92, 18, 88, 84, 32)

    /**
     * Counterpart of STRING_SUBSTITUTION for the companion table, paired with it by
     * decryptCompanionString.
     */
    private val COMPANION_STRING_SUBSTITUTION = intArrayOf(
      104, 87, 165, 43, 152, 23, 19, 38, 8, 14,
      33, 27, 121, 186, 253, 238, 101, 147, 199, 107,
      93, 74, 21, 80, 70, 55, 60, 187, 244, 212,
      159, 54, 81, 227, 47, 156, 24, 120, 230, 49,
      174, 52, 207, 206, 108, 180, 28, 144, 143, 91,
      181, 110, 102, 122, 193, 15, 112, 155, 222, 231,
      73, 114, 77, 254, 127, 57, 157, 220, 18, 119,
      62, 89, 214, 58, 196, 78, 103, 239, 7, 51,
      22, 82, 197, 35, 215, 229, 71, 189, 201, 146,
      170, 151, 41, 241, 205, 179, 115, 30, 106, 243,
      97, 223, 3, 88, 139, 36, 250, 37, 46, 61,
      13, 50, 204, 86, 136, 135, 219, 0, 75, 168,
      116, 217, 235, 113, 211, 105, 153, 72, 84, 66,
      10, 164, 20, 182, 83, 209, 183, 123, 208, 76,
      96, 29, 26, 216, 161, 39, 12, 137, 32, 45,
      48, 203, 158, 134, 65, 99, 118, 2, 94, 195,
      225, 150, 98, 34, 59, 1, 133, 202, 232, 53,
      140, 233, 4, 85, 149, 178, 242, 169, 176, 17,
      154, 25, 188, 126, 100, 255, 234, 67, 185, 192,
      245, 252, 142, 141, 166, 247, 226, 95, 200, 167,
      240, 162, 129, 163, 218, 69, 44, 251, 213, 16,
      191, 92, 79, 249, 172, 148, 125, 173, 9, 109,
      138, 5, 184, 248, 246, 130, 221, 131, 145, 40,
      237, 117, 124, 56, 111, 171, 198, 68, 132, 236,
      160, 11, 175, 90, 31, 64, 190, 194, 177, 210,
      128, 6, 42, 63, 224, 228,
    )

    /**
     * Two splitStrings results are concatenated, so slots from the second call follow the first
     * call's parts. decodeString indexes this array and stringCache with the same slot, so a slot
     * outside either size throws ArrayIndexOutOfBoundsException.
     */
    private val strings: Array<String> =
      (splitStrings("", 7, 38, STRING_KEY) + splitStrings("", 96, 51, STRING_KEY)).toTypedArray()
    /**
     * One slot per decoded entry; a non-null slot means that entry was already decoded and
     * interned.
     */
    private val stringCache = arrayOfNulls<String>(51)

    private val companionStrings: Array<String> = splitStrings("", 7, 50, COMPANION_STRING_KEY).toTypedArray()
    /**
     * Companion cache, three slots, indexed by the same slot as companionStrings.
     */
    private val companionStringCache = arrayOfNulls<String>(3)

    // Splits a blob of length-prefixed parts and undoes the per-character xor of each part
    private fun splitStrings(blob: String, firstLength: Int, xorKey: Int, key: IntArray): List<String> {
      val result = ArrayList<String>()
      var position = 0
      var partLength = firstLength
      while (true) {
        // The first part's length comes from firstLength. Every later length is read from the
        // single character that precedes its part, and that character is skipped at position++. A
        // length that runs past the end of the blob makes substring throw.
        val chars = blob.substring(position, position + partLength).toCharArray()
        for (i in chars.indices) {
          // Each character is xored with xorKey combined with the cycled key entry. For example,
          // index 8 with a seven-entry key uses key[1].
          chars[i] = (chars[i].code xor (xorKey xor key[i % key.size])).toChar()
        }
        result.add(String(chars).intern())
        position += partLength
        // The end test comes after a part is consumed, so the loop always produces at least one
        // part before it can return.
        if (position >= blob.length) {
          return result
        }
        partLength = blob[position].code
        position++
      }
    }

    // Decodes a table entry on first use and caches the result
    private fun decodeString(
      strings: Array<String>,
      cache: Array<String?>,
      substitution: IntArray,
      mask: Int,
      index: Int,
      key: Int,
      seed: Int,
    ): String {
      // Only the low 16 bits of index xor seed xor mask pick the slot. Call sites therefore
      // compute index and seed so that this expression lands inside the table.
      val slot = (index xor seed xor mask) and 0xffff
      // A cache hit returns the earlier result, so each slot is decoded at most once and later
      // calls never repeat the character loop.
      cache[slot]?.let { return it }
      val chars = strings[slot].toCharArray()
      // The shift depends on the still-encoded first character, so it is read before the loop
      // overwrites chars[0].
      val shift = substitution[chars[0].code and 0xff]
      val mixedKey = key xor seed
      // Even positions start from the low byte of the mixed key, and odd positions start from its
      // second byte. Each value is reduced by shift and wrapped into 0..255; for example, a low
      // byte of 10 with a shift of 30 gives -20, then 236.
      var evenKey = (mixedKey and 0xff) - shift
      if (evenKey < 0) {
        evenKey += 256
      }
      var oddKey = ((mixedKey and 0xffff) ushr 8) - shift
      if (oddKey < 0) {
        oddKey += 256
      }
      for (i in chars.indices) {
        if (i % 2 == 0) {
          chars[i] = (chars[i].code xor evenKey).toChar()
          // The key is rotated right by three within eight bits and then xored with the character
          // just decoded. For example, 1 becomes 32 before the xor. Each character therefore
          // depends on all earlier characters of the same parity, so decoding must run front to
          // back.
          evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[i].code) and 0xff
        }
        else {
          // Odd positions keep a separate running key, which advances only on odd characters.
          chars[i] = (chars[i].code xor oddKey).toChar()
          oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[i].code) and 0xff
        }
      }
      val decoded = String(chars).intern()
      cache[slot] = decoded
      return decoded
    }

    /**
     * Pairs the instance table with its cache, substitution table and fixed mask.
     */
    private fun decryptString(index: Int, key: Int, seed: Int): String =
      decodeString(strings, stringCache, STRING_SUBSTITUTION, 0xffffdd45.toInt(), index, key, seed)

    /**
     * Same decoding as decryptString over the companion table, with its own mask. It is used by
     * getInstance.
     */
    private fun decryptCompanionString(index: Int, key: Int, seed: Int): String =
      decodeString(companionStrings, companionStringCache, COMPANION_STRING_SUBSTITUTION, 0x2f70, index, key, seed)
  }

  /**
   * Registration order is kept, and several composites may share one file when opened without
   * reuse. Iteration works on a snapshot, so loops that remove entries while iterating do not
   * fail.
   */
  private val composites = CopyOnWriteArrayList<EditorComposite>()
  /**
   * Holds the composite whose selected editor counts as this client's selection. It drives the
   * selected-editor getters and getSelectedEditorWithProviderFlow.
   */
  private val selectedComposite = MutableStateFlow<EditorComposite?>(null)
  /**
   * Editor currently marked as focused. updateFocusedEditor clears this marker before storing a
   * replacement.
   */
  private var selectedEditor: FileEditor? = null

  @RequiresEdt
  private fun registerComposite(file: VirtualFile, providers: List<FileEditorProvider>): EditorComposite? {
    val seed = 80863640251548L.toInt()
    // Must run on the EDT, because editors are created here and the composite list and host
    // binding change here.
    ThreadingAssertions.assertEventDispatchThread()

    // If the file cannot be bound for the app session, nothing is created. doOpenInEdt treats the
    // null result as a failure and shows a notification.
    val fileId = file.bind(session.appSession, true) ?: return null
    LOG.info(decryptString(2004060300 - (-10572 and 0xffff), -2004060300 + (-9671 and 0xffff), seed) + file.presentableUrl +
             decryptString(2004060300 - (-10575 and 0xffff), -2004060300 + (-23386 and 0xffff), seed) + session.clientId)

    val editors = mutableListOf<FileEditorWithProvider>()
    for (provider in providers) {
      // Each provider is tried on its own, so an exception from one is logged and skipped. The
      // composite then holds fewer editors, possibly none.
      runCatching {
        // A provider contributes an editor only when some BackendFileEditorModelCreator extension
        // accepts this session, file and provider.
        if (BackendFileEditorModelCreator.EP.findFirstSafe { it.accept(session, file, provider) } != null) {
          val editor = provider.createEditor(session.project, file)
          // Records whether the provider can work during indexing, read later through the
          // DUMB_AWARE key.
          editor.putUserData(FileEditorManagerKeys.DUMB_AWARE, DumbService.isDumbAware(provider))
          editors.add(FileEditorWithProvider(editor, provider))
        }
      }.getOrLogException(LOG)
    }

    // The model is a precomputed flow over the fixed list built above; editors are not added to
    // this composite later.
    val model = PrecomputedFlow(EditorCompositeModel(editors), false)
    // The composite's coroutines run in a child of the project-level scope holder's scope, so they
    // end with that scope.
    val scope = session.project.service<GuestFileEditorManagerScopeHolder>().coroutineScope
      .childScope(decryptString(2004060300 - (-10577 and 0xffff), -2003929230 - (-819 and 0xffff), seed))
    val composite = createComposite(file, scope, model)
    // After this line, getComposite and isFileOpen see the composite, even before the host binds
    // it to the file id.
    composites.add(composite)
    BackendFileEditorHost.getInstance(session).bindComposite(fileId, composite)
    return composite
  }

  override fun createComposite(file: VirtualFile, coroutineScope: CoroutineScope, model: Flow<EditorCompositeModel>): EditorComposite =
    BackendEditorComposite(file, model, session.project, coroutineScope)

  override fun getSelectedEditorWithProvider(file: VirtualFile): FileEditorWithProvider? {
    // getComposite prefers the selected composite, so for a file open in several copies the
    // selected copy answers.
    val composite = getComposite(file) ?: return null
    return composite.selectedWithProvider
  }

  override fun getSelectedEditor(): FileEditor? {
    val composite = selectedComposite.value ?: return null
    return composite.selectedWithProvider?.fileEditor
  }

  override fun getSelectedEditorWithProvider(): FileEditorWithProvider? {
    val composite = selectedComposite.value ?: return null
    return composite.selectedWithProvider
  }

  @OptIn(ExperimentalCoroutinesApi::class)
  override fun getSelectedEditorWithProviderFlow(): Flow<FileEditorWithProvider?> =
    selectedComposite.flatMapLatest { composite -> composite?.selectedEditorWithProvider ?: flowOf(null) }

  override fun getSelectedEditors(): List<FileEditor> {
    // The list holds at most one editor, because only one composite is selected at a time.
    return getSelectedEditor()?.let { listOf(it) } ?: return emptyList()
  }

  override fun getSelectedTextEditor(): Editor? {
    // Null when nothing is selected or the selected editor is not a text editor.
    return (getSelectedEditor() as? TextEditor)?.editor
  }

  override fun getEditors(file: VirtualFile): List<FileEditor> {
    return getEditorsWithProviders(file).map { it.fileEditor }
  }

  override fun getComposite(file: VirtualFile): EditorComposite? {
    val selectedComposite = selectedComposite.value
    // Fast path for the selected composite. Otherwise the earliest registered composite for the
    // file is returned.
    if (selectedComposite?.file == file) {
      return selectedComposite
    }
    return getAllComposites(file).firstOrNull()
  }

  override fun getComposite(editor: FileEditor): EditorComposite? {
    val selectedComposite = selectedComposite.value
    // The file is compared before scanning the editor list, which skips the scan when the file
    // differs.
    if (selectedComposite != null && selectedComposite.file == editor.file && selectedComposite.allEditors.contains(editor)) {
      return selectedComposite
    }
    return composites.firstOrNull { it.allEditors.contains(editor) }
  }

  override fun getAllComposites(file: VirtualFile): List<EditorComposite> {
    // Returns a new list on each call, so callers may change it without touching the registry.
    return composites.filterTo(ArrayList()) { it.file == file }
  }

  override fun getAllComposites(): List<EditorComposite> {
    return composites.toList()
  }

  override fun getEditorsWithProviders(file: VirtualFile): List<FileEditorWithProvider> {
    // Collects editors from every copy of the file, in registration order.
    return getAllComposites(file).flatMapTo(ArrayList()) { it.allEditorsWithProviders }
  }

  override fun removeComposite(composite: EditorComposite) {
    val seed = 100728516625403L.toInt()
    val file = composite.file
    LOG.info(decryptString(1351331700 + 28481, -1351331700 - (-14830 and 0xffff), seed) + file.presentableUrl +
             decryptString(1351331700 + 28478, -1351331700 - (-16843 and 0xffff), seed) + session.clientId)

    // Selection is cleared only if this composite is still the selected one, so removing a
    // background copy keeps the current selection. No selectionChanged event is published here.
    selectedComposite.compareAndSet(expect = composite, update = null)

    composites.remove(composite)
    // Disposal comes after removal from the list, so lookups made during disposal no longer find
    // the composite.
    Disposer.dispose(composite)
  }

  override fun getSelectedFile(): VirtualFile? {
    val selectedComposite = selectedComposite.value ?: return null
    return selectedComposite.file
  }

  override fun getSelectedFiles(): List<VirtualFile> {
    // At most one file, the selected composite's file.
    return getSelectedFile()?.let { listOf(it) } ?: return emptyList()
  }

  override fun setSelectedEditor(file: VirtualFile, providerId: String) {
    // Does nothing when the file has no composite.
    getComposite(file)?.setSelectedEditor(providerId)
  }

  override fun openFile(file: VirtualFile, options: FileEditorOpenOptions): FileEditorComposite {
    val seed = 61250039274342L.toInt()
    if (LOG.isDebugEnabled) {
      LOG.debug(decryptString(489284310 + (-23722 and 0xffff), -489284310 - (-18437 and 0xffff), seed) + file.canonicalPath, null)
    }

    // The checks run in order: visibility, size, then providers, and each failure returns EMPTY. A
    // hidden file is only logged, with no notification to the client.
    if (!ClientPermissionManager.getInstance(session).isVisible(file)) {
      LOG.warn(decryptString(489284310 + (-23715 and 0xffff), 489284310 + (-10469 and 0xffff), seed) + session.clientId +
               decryptString(489284310 + (-23716 and 0xffff), -489284310 - (-14832 and 0xffff), seed) + file)
      return FileEditorComposite.EMPTY
    }

    // Files over the platform size limit are rejected, and the client is notified with a bundled
    // message.
    if (file.isTooLarge()) {
      LOG.info(decryptString(489284310 + (-23717 and 0xffff), -489284310 - (-1766 and 0xffff), seed) + file.name +
               decryptString(489284310 + (-23718 and 0xffff), 489284310 + (-4036 and 0xffff), seed) + session.clientId +
               decryptString(489284310 + (-23711 and 0xffff), -489284310 - (-5498 and 0xffff), seed) + file.length)
      showUnableToOpenFileNotification(session, file, SplitBackendBundle.message(
        decryptString(489284310 + (-23712 and 0xffff), -489284310 - (-7114 and 0xffff), seed)))
      return FileEditorComposite.EMPTY
    }

    val project = session.project
    // Synchronous provider lookup, unlike the suspending lookup in openFileAsync.
    val providers = FileEditorProviderManager.getInstance().getProviderList(project, file)
    if (providers.isEmpty()) {
      LOG.info(decryptString(489284310 + (-23713 and 0xffff), -489284310 - (-23972 and 0xffff), seed) + file +
               decryptString(489284310 + (-23714 and 0xffff), 489284310 + (-2685 and 0xffff), seed) + session.clientId +
               decryptString(489284310 + (-23707 and 0xffff), 489284310 + (-15014 and 0xffff), seed))
      showUnableToOpenFileNotification(session, file, SplitBackendBundle.message(
        decryptString(489284310 + (-23708 and 0xffff), 489284310 + (-25237 and 0xffff), seed)))
      return FileEditorComposite.EMPTY
    }

    // The document entity is bound before the EDT step, so it is in place when editors are
    // created.
    bindDocEntity(file)

    var result = FileEditorComposite.EMPTY
    val fileEditorManager = FileEditorManagerEx.getInstanceEx(project)
    // invokeAndWait blocks the caller until the EDT work finishes, and the result is passed out
    // through the captured variable.
    ApplicationManager.getApplication().invokeAndWait {
      result = doOpenInEdt(
        guestFileEditorManager = this,
        file = file,
        options = options,
        project = project,
        providers = providers,
        sharedFileEditorManager = fileEditorManager
      )
    }
    return result
  }

  override suspend fun openFileAsync(file: VirtualFile, options: FileEditorOpenOptions): FileEditorComposite {
    val seed = 96236500250170L.toInt()
    if (LOG.isDebugEnabled) {
      LOG.debug(decryptString(831901290 + (-6917 and 0xffff), 832032360 - (-9572 and 0xffff), seed) + file.canonicalPath, null)
    }

    // Same flow as openFile, except that visibility is checked inside a read action, providers and
    // services are fetched by suspending calls, and the EDT step uses withContext.
    if (!readAction { ClientPermissionManager.getInstance(session).isVisible(file) }) {
      LOG.warn(decryptString(831901290 + (-6918 and 0xffff), 832032360 - (-2997 and 0xffff), seed) + session.clientId +
               decryptString(831901290 + (-6919 and 0xffff), -832032360 + (-5405 and 0xffff), seed) + file)
      return FileEditorComposite.EMPTY
    }

    if (file.isTooLarge()) {
      LOG.info(decryptString(831901290 + (-6913 and 0xffff), -831901290 - (-7676 and 0xffff), seed) + file.name +
               decryptString(831901290 + (-6914 and 0xffff), 832032360 - (-7837 and 0xffff), seed) + session.clientId +
               decryptString(831901290 + (-6920 and 0xffff), -831901290 - (-4189 and 0xffff), seed) + file.length)
      showUnableToOpenFileNotification(session, file, SplitBackendBundle.message(
        decryptString(831901290 + (-6921 and 0xffff), 831901290 + (-18032 and 0xffff), seed)))
      return FileEditorComposite.EMPTY
    }

    val project = session.project
    val providers = FileEditorProviderManager.getInstance().getProvidersAsync(project, file)
    if (providers.isEmpty()) {
      LOG.info(decryptString(831901290 + (-6913 and 0xffff), -831901290 - (-7676 and 0xffff), seed) + file +
               decryptString(831901290 + (-6914 and 0xffff), 832032360 - (-7837 and 0xffff), seed) + session.clientId +
               decryptString(831901290 + (-6922 and 0xffff), 831901290 + (-3745 and 0xffff), seed))
      showUnableToOpenFileNotification(session, file, SplitBackendBundle.message(
        decryptString(831901290 + (-6923 and 0xffff), -831901290 - (-19878 and 0xffff), seed)))
      return FileEditorComposite.EMPTY
    }

    bindDocEntity(file)

    val fileEditorManager = (project.serviceAsync<FileEditorManager>() as FileEditorManagerEx)
    // Suspends until doOpenInEdt returns on the EDT, then returns its composite.
    return withContext(Dispatchers.EDT) {
      doOpenInEdt(
        guestFileEditorManager = this@GuestFileEditorManager,
        file = file,
        options = options,
        project = project,
        providers = providers,
        sharedFileEditorManager = fileEditorManager)
    }
  }

  private fun doOpenInEdt(
    guestFileEditorManager: GuestFileEditorManager,
    file: VirtualFile,
    options: FileEditorOpenOptions,
    project: Project,
    providers: List<FileEditorProvider>,
    sharedFileEditorManager: FileEditorManagerEx,
  ): FileEditorComposite {
    val seed = 128683411003586L.toInt()
    val bus = project.messageBus

    val composite = guestFileEditorManager.getComposite(file)
    // An existing composite is reused only when reuseOpen is set. Otherwise a new copy is
    // registered even if the file is already open, and the log then shows composite == null as
    // false.
    val (editorComposite, fileIsNewlyOpened) = when {
      composite != null && options.reuseOpen -> composite to false

      else -> {
        val newComposite = guestFileEditorManager.registerComposite(file, providers)
        if (newComposite == null) {
          LOG.info(decryptString(-1895796480 - (-5265 and 0xffff), 1895796480 + (-5526 and 0xffff), seed) + file +
                   decryptString(-1895796480 - (-5264 and 0xffff), -1895796480 - (-27389 and 0xffff), seed) + guestFileEditorManager.session.clientId +
                   decryptString(-1895796480 - (-5283 and 0xffff), 1895796480 + (-24290 and 0xffff), seed))
          showUnableToOpenFileNotification(guestFileEditorManager.session, file)
          return FileEditorComposite.EMPTY
        }

        LOG.info(decryptString(-1895796480 - (-5282 and 0xffff), -1895796480 - (-27662 and 0xffff), seed) + options +
                 decryptString(-1895796480 - (-5281 and 0xffff), -1895796480 - (-25545 and 0xffff), seed) + (composite == null))

        // beforeFileOpened is published only for a new composite, after it is already registered.
        bus.syncPublisher(FileEditorManagerListener.Before.FILE_EDITOR_MANAGER).beforeFileOpened(sharedFileEditorManager, file)
        newComposite to true
      }
    }

    // Selection happens before the client request, for both reused and new composites.
    if (options.selectAsCurrent) {
      guestFileEditorManager.setSelectedComposite(editorComposite)
    }
    // The client is asked to open the editor even when an existing composite is reused.
    BackendFileEditorHost.getInstance(guestFileEditorManager.session).requestEditorOpeningOnClient(editorComposite, options)
    IdeDocumentHistory.getInstance(project).onSelectionChanged()

    // Open events are published only for a new composite. FileOpenedSyncListener and
    // fileOpenedSync fire immediately, and fileOpened is deferred through notifyPublisher.
    if (fileIsNewlyOpened) {
      val editors = editorComposite.allEditorsWithProviders
      bus.syncPublisher(FileOpenedSyncListener.TOPIC).fileOpenedSync(sharedFileEditorManager, file, editors)

      bus.syncPublisher(FileEditorManagerListener.FILE_EDITOR_MANAGER).fileOpenedSync(sharedFileEditorManager, file, editors)
      sharedFileEditorManager.notifyPublisher {
        // The deferred event is dropped if every composite for the file was closed before the
        // publisher ran.
        if (!guestFileEditorManager.isFileOpen(file)) return@notifyPublisher
        bus.syncPublisher(FileEditorManagerListener.FILE_EDITOR_MANAGER).fileOpened(sharedFileEditorManager, file)
      }
    }
    return editorComposite
  }

  override fun closeFile(file: VirtualFile, closeAllCopies: Boolean) {
    val seed = 125331616063113L.toInt()
    if (LOG.isDebugEnabled) {
      LOG.debug(decryptString(-175371660 - (-31089 and 0xffff), -175371660 - 17372, seed) + file.canonicalPath, null)
    }

    // Every composite for the file is removed whatever closeAllCopies says. The flag only adds the
    // host request for the copies, made with the first composite.
    val composites = getAllComposites(file)
    // With nothing open, no close events are published.
    if (composites.isEmpty()) {
      return
    }

    if (closeAllCopies) {
      BackendFileEditorHost.getInstance(session).closeFileWithCopies(composites[0])
    }

    val project = session.project
    val fileEditorManager = FileEditorManagerEx.getInstanceEx(project)
    // The finally block schedules fileClosed even if a beforeFileClosed listener or a removal
    // throws.
    try {
      project.messageBus.syncPublisher(FileEditorManagerListener.Before.FILE_EDITOR_MANAGER).beforeFileClosed(fileEditorManager, file)
      for (editorComposite in composites) {
        removeComposite(editorComposite)
      }
    }
    finally {
      fileEditorManager.notifyPublisher {
        // The deferred event is skipped once this service's lifetime has ended.
        if (serviceLifetime.isAlive) {
          project.messageBus.syncPublisher(FileEditorManagerListener.FILE_EDITOR_MANAGER).fileClosed(fileEditorManager, file)
        }
      }
    }
  }

  override fun isFileOpen(file: VirtualFile): Boolean {
    // A file counts as open while at least one composite for it is registered.
    return getComposite(file) != null
  }

  private fun setSelectedComposite(composite: EditorComposite?) {
    if (composite == selectedComposite) {
      return
    }

    // Passes the editor selected now and the new composite's selected editor; a null composite
    // clears the selection.
    changeSelection(
      selectedComposite.value?.selectedWithProvider,
      composite?.selectedWithProvider,
    )
  }

  /**
   * @param oldEditorWithProvider The editor that was selected.
   * @param newEditorWithProvider The editor that has been selected.
   */
  fun changeSelection(oldEditorWithProvider: FileEditorWithProvider?, newEditorWithProvider: FileEditorWithProvider?) {
    // Equal old and new editors mean no event and no deferred work.
    if (oldEditorWithProvider == newEditorWithProvider) {
      return
    }
    val fileEditorManagerImpl = FileEditorManagerEx.getInstanceEx(session.project)
    // All changes are deferred through the shared manager's notifyPublisher, and they are dropped
    // if this service's lifetime has ended by then.
    fileEditorManagerImpl.notifyPublisher {
      if (serviceLifetime.isNotAlive) {
        return@notifyPublisher
      }

      val oldEditor = oldEditorWithProvider?.fileEditor
      val newEditor = newEditorWithProvider?.fileEditor
      // The new composite is found by editor, so an editor outside every registered composite
      // leaves the selection null.
      val newComposite = if (newEditor != null) getComposite(newEditor) else null
      // Focus markers are updated before the selection is applied, inside the same deferred
      // callback.
      updateFocusedEditor(newEditor)

      // Applies the new selection; runs as a command when this session is the controller
      fun applySelection() {
        val seed = 66481831298249L.toInt()
        LOG.info(decryptString(-32505360 - 26702, 32505360 + 4629, seed) + session.clientId +
                 decryptString(-32505360 - 26701, -32505360 - 14911, seed) + oldEditor +
                 decryptString(-32505360 - 26676, -32505360 - 21577, seed) + newEditor)
        if (newEditorWithProvider != null && newComposite != null) {
          newComposite.setSelectedEditor(newEditorWithProvider)
        }
        if (oldEditorWithProvider != newEditorWithProvider) {
          // The flow is set before selectionChanged is published, so listeners reading the
          // selected editor see the new value.
          selectedComposite.value = newComposite
          val event = FileEditorManagerEvent(fileEditorManagerImpl, oldEditorWithProvider, newEditorWithProvider)
          session.project.messageBus.syncPublisher(FileEditorManagerListener.FILE_EDITOR_MANAGER).selectionChanged(event)
          (IdeDocumentHistory.getInstance(session.project) as IdeDocumentHistoryImpl).onSelectionChanged()
        }
      }

      // For the controller session the update runs inside a command; other sessions apply it
      // directly.
      val sessionIsController = session.isController
      if (sessionIsController) {
        CommandProcessor.getInstance().executeCommand(null, { applySelection() }, null, null)
      }
      else {
        applySelection()
      }
    }
  }

  override fun getAllFiles(): List<VirtualFile> {
    // The LinkedHashSet drops duplicate copies and keeps each file at its first-open position.
    return composites.mapTo(LinkedHashSet()) { it.file }.toList()
  }

  override fun getAllEditors(): List<FileEditor> {
    // Every editor of every composite, including copies of the same file.
    return composites.flatMapTo(mutableListOf()) { it.allEditors }
  }

  override fun dispose() {
    val seed = 52145240485350L.toInt()
    LOG.debug(decryptString(-42597750 + (-4610 and 0xffff), -42597750 + (-25091 and 0xffff), seed))
    // Selection and focus marker are cleared without events, so removeComposite's compareAndSet
    // later finds nothing to clear.
    selectedComposite.value = null
    selectedEditor = null
    // The loop walks a snapshot, so removeComposite can change the list during iteration. A file
    // with two copies gets two pairs of close events.
    for (composite in composites) {
      val fileEditorManagerImpl = FileEditorManagerEx.getInstanceEx(session.project)
      session.project.messageBus.syncPublisher(FileEditorManagerListener.Before.FILE_EDITOR_MANAGER).beforeFileClosed(fileEditorManagerImpl, composite.file)
      removeComposite(composite)
      fileEditorManagerImpl.notifyPublisher {
        // The deferred fileClosed is skipped if the project is already disposed when the publisher
        // runs.
        if (session.project.isDisposed) {
          return@notifyPublisher
        }
        session.project.messageBus.syncPublisher(FileEditorManagerListener.FILE_EDITOR_MANAGER).fileClosed(fileEditorManagerImpl, composite.file)
      }
    }
  }

  fun updateFocusedEditor() {
    // Re-applies the focus marker to the stored editor based on where the user's focus is now.
    updateFocusedEditor(selectedEditor)
  }

  private fun updateFocusedEditor(newSelectedEditor: FileEditor?) {
    // The old editor is always unmarked and the new one always stored. It is marked only while
    // focus is in the editor area, so a later call to updateFocusedEditor() can mark it.
    markAsFocused(selectedEditor, false)
    selectedEditor = newSelectedEditor
    if (!isEditorAreaFocused()) {
      return
    }
    markAsFocused(newSelectedEditor, true)
  }

  private fun isEditorAreaFocused(): Boolean {
    val currentFocus = BackendUserFocusHost.getInstance(session).getCurrentFocus()
    // Only an editor-area focus location counts; any other location, or none, gives false.
    return currentFocus is RdEditorAreaFocusLocation
  }

  private fun markAsFocused(editor: FileEditor?, focused: Boolean) {
    if (editor == null) return
    UIUtil.markAsFocused(editor.component, focused)
    // Text editors also mark their inner content component, not only the outer editor component.
    if (editor is TextEditor) {
      UIUtil.markAsFocused((editor as TextEditor).editor.contentComponent, focused)
    }
  }

  private fun bindDocEntity(file: VirtualFile) {
    // Binds the file's document entity, passing a factory that creates the document id through the
    // app session's document host.
    AdTheManagerV2.getInstance().bindBackendDocEntity(file) { document ->
      BackendDocumentHost.getInstance(session.appSession).createId(document)
    }
  }
}
