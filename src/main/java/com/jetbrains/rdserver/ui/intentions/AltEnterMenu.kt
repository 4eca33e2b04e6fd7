/*
 * Builds the client-side Alt+Enter popup model from cached intentions and serves the client's
 * execute, preview and submenu-expansion requests for it. Each converted item gets an id from a
 * global counter, and per-instance maps tie that id back to its intention, so conversion must run
 * before any request handler reads the maps. createModel converts the items, installs handlers
 * that route ids to executeItem and previewItem, and builds option submenus lazily when expansion
 * is requested. A companion flag shared by every instance switches conversion, execution and
 * preview behavior, and a companion string table supplies the log message prefixes.
 */
package com.jetbrains.rdserver.ui.intentions

import com.intellij.codeInsight.hint.HintManager
import com.intellij.codeInsight.intention.CustomizableIntentionAction
import com.intellij.codeInsight.intention.IntentionAction
import com.intellij.codeInsight.intention.IntentionActionDelegate
import com.intellij.codeInsight.intention.PriorityAction
import com.intellij.codeInsight.intention.impl.CachedIntentions
import com.intellij.codeInsight.intention.impl.IntentionActionWithTextCaching
import com.intellij.codeInsight.intention.impl.ShowIntentionActionsHandler
import com.intellij.codeInsight.intention.impl.preview.IntentionPreviewComputable
import com.intellij.codeInspection.actions.RunInspectionIntention
import com.intellij.openapi.actionSystem.ActionManager
import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.application.ReadConstraint
import com.intellij.openapi.application.constrainedReadAction
import com.intellij.openapi.client.ClientProjectSession
import com.intellij.openapi.editor.Editor
import com.intellij.openapi.progress.Cancellation
import com.intellij.openapi.project.DumbService
import com.intellij.openapi.rd.util.setSuspendPreserveClientId
import com.intellij.psi.util.PsiUtilBase
import com.jetbrains.ide.model.popups.RdCustomizableIntentionActionProperties
import com.jetbrains.ide.model.popups.RdDefaultPopupWindowContext
import com.jetbrains.ide.model.popups.RdIntentionPreviewInfo
import com.jetbrains.ide.model.popups.RdPopupMenuItemKind
import com.jetbrains.ide.model.popups.RdPopupMenuItemPriority
import com.jetbrains.ide.model.popups.RdPopupMenuModel
import com.jetbrains.ide.model.popups.RdPopupMenuModelItem
import com.jetbrains.ide.model.popups.RdPopupMenuModelItems
import com.jetbrains.ide.model.popups.RdPopupSubmenuModel
import com.jetbrains.rd.ui.icons.toModel
import com.jetbrains.rd.ui.util.getStringPresentation
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.isNotAlive
import com.jetbrains.rd.util.reactive.viewNotNull
import com.jetbrains.rdserver.toRichAttributedText
import com.jetbrains.rdserver.actions.ActionTimestamp
import com.jetbrains.rdserver.ui.feelLuckUi.BackendFeelLuckyUiHelper

import com.intellij.codeInsight.intention.preview.IntentionPreviewInfo
import com.intellij.openapi.diagnostic.logger
import com.jetbrains.ide.model.popups.RdIntentionPreviewDiff
import com.jetbrains.ide.model.popups.RdIntentionPreviewHtml
import java.util.concurrent.atomic.AtomicInteger
import javax.swing.Icon

private val LOG = logger<AltEnterMenu>()

/** The ids of the menu items, unique across menus. */
private val idCounter = AtomicInteger()

/** The preview as the client shows it; none for an empty preview. */
private fun IntentionPreviewInfo.toRd(): RdIntentionPreviewInfo? = when (this) {
  is IntentionPreviewInfo.Html -> RdIntentionPreviewHtml(content)
  is IntentionPreviewInfo.CustomDiff -> RdIntentionPreviewDiff(originalText, modifiedText)
  IntentionPreviewInfo.EMPTY -> null
}

/**
 * Serves one menu for one editor; its id maps only grow, since nothing shown removes entries, so
 * they live as long as the instance.
 */
class AltEnterMenu(private val session: ClientProjectSession, private val editor: Editor) {
  companion object {
    /**
     * Shared by every instance because it lives in the companion; defaults to true, which selects
     * the full conversion, execution and preview paths.
     */
    private var guardFlag: Boolean = true
    fun setGuardFlag(flag: Boolean) = run { guardFlag = flag }
    fun isGuardFlagSet(): Boolean = guardFlag
    fun isGuardFlagClear(): Boolean = !isGuardFlagSet()

    // Masks cycled over the characters of every chunk of the encrypted blobs
    private val chunkMasks = intArrayOf(64, 122, 14, 14, 15, 51, 22)

    // Each blob is a sequence of length-prefixed chunks; the first chunk's length and the blob's key are given
    private val encryptedStrings: Array<String?> = arrayOfNulls<String>(19).also { table ->
      var count = 0
      // Each blob is split into chunks: the first chunk's length comes from the triple, and the
      // character right after each chunk gives the next length; all chunks from both blobs fill
      // the table in order through one running count.
      for ((blob, firstLength, key) in listOf(Triple("", 7, 21), Triple("", 31, 90))) {
        var chunkLength = firstLength
        var pos = -1
        while (true) {
          // Starting at -1 makes the first increment land on 0; on later passes the increment
          // steps over the length character.
          pos++
          val chars = blob.substring(pos, pos + chunkLength).toCharArray()
          for (j in chars.indices) {
            // Position j within a chunk uses chunkMasks[j % 7], so the eighth character reuses the
            // first mask, and every mask is combined with the blob's own key.
            chars[j] = (chars[j].code xor (key xor chunkMasks[j % chunkMasks.size])).toChar()
          }
          table[count++] = String(chars).intern()
          pos += chunkLength
          if (pos >= blob.length) break
          // The length character is read before the next increment moves past it.
          chunkLength = blob[pos].code
        }
      }
    }

    /**
     * Parallel to encryptedStrings, so each slot is decoded at most once and then served from
     * here.
     */
    private val decodedStrings = arrayOfNulls<String>(19)

    /**
     * Indexed by the low byte of an entry's first character, so it needs all 256 positions.
     */
    private val shiftTable = intArrayOf(
      113, 165, 222, 71, 247, 85, 16, 42, 207, 226,
      167, 169, 30, 64, 29, 17, 214, 114, 10, 8,
      105, 255, 81, 181, 237, 133, 87, 127, 77, 109,
      24, 192, 129, 83, 59, 93, 38, 190, 73, 245,
      34, 233, 46, 70, 249, 243, 177, 188, 43, 186,
      74, 110, 86, 75, 131, 152, 84, 68, 123, 134,
      148, 154, 179, 229, 67, 168, 197, 217, 138, 21,
      78, 116, 253, 227, 104, 193, 107, 111, 52, 9,
      55, 173, 119, 206, 150, 142, 89, 94, 33, 130,
      195, 157, 155, 162, 69, 2, 45, 50, 223, 196,
      32, 54, 137, 151, 48, 47, 103, 147, 14, 125,
      248, 242, 212, 238, 82, 228, 63, 11, 235, 40,
      58, 176, 4, 122, 98, 25, 216, 166, 200, 13,
      219, 194, 126, 23, 164, 246, 108, 6, 51, 132,
      121, 220, 28, 171, 57, 183, 7, 236, 201, 66,
      136, 241, 92, 251, 101, 240, 187, 184, 221, 158,
      218, 156, 202, 60, 1, 20, 203, 180, 61, 62,
      44, 102, 189, 144, 31, 252, 160, 254, 100, 159,
      115, 37, 231, 112, 232, 76, 208, 185, 80, 90,
      149, 95, 174, 140, 230, 225, 139, 128, 250, 135,
      191, 199, 170, 163, 234, 205, 35, 19, 172, 26,
      239, 143, 244, 65, 145, 12, 175, 96, 117, 120,
      215, 41, 18, 210, 97, 56, 198, 99, 153, 0,
      161, 15, 49, 124, 5, 182, 72, 79, 141, 88,
      36, 27, 22, 204, 3, 118, 213, 211, 91, 106,
      209, 146, 39, 224, 178, 53
    )

    // Decodes one entry of the encrypted string table and caches the result
    private fun decode(selector: Int, seed: Int, key: Int): String {
      // The three arguments together select the slot; only the low 16 bits are kept, and the
      // result must fall inside the 19-entry table.
      val index = (selector xor key xor 0xffffe337.toInt()) and 0xffff
      decodedStrings[index]?.let { return it }
      val chars = encryptedStrings[index]!!.toCharArray()
      // The first encrypted character picks the shift that both starting keys are lowered by.
      val shift = shiftTable[chars[0].code and 0xff]
      val mixed = seed xor key
      // Adding 256 wraps a negative difference back into 0..255; for example, a low byte of 10
      // with a shift of 30 gives -20 and then 236.
      var even = (mixed and 0xff) - shift
      if (even < 0) even += 256
      var odd = ((mixed and 0xffff) ushr 8) - shift
      if (odd < 0) odd += 256
      // Even and odd positions use separate keys; after each character its key is rotated right by
      // three bits within a byte and mixed with the character just decoded, so each output depends
      // on every earlier one of the same parity.
      for (j in chars.indices) {
        if (j % 2 == 0) {
          chars[j] = (chars[j].code xor even).toChar()
          even = (((even ushr 3) or (even shl 5)) xor chars[j].code) and 0xff
        }
        else {
          chars[j] = (chars[j].code xor odd).toChar()
          odd = (((odd ushr 3) or (odd shl 5)) xor chars[j].code) and 0xff
        }
      }
      // Interning and caching make repeated calls for the same slot return the same instance.
      return String(chars).intern().also { decodedStrings[index] = it }
    }
  }


  /**
   * Holds only top-level items from CachedIntentions, which carry the fix offset and option
   * actions that preview and submenu expansion need.
   */
  private val itemsById: MutableMap<Int, IntentionActionWithTextCaching> = LinkedHashMap()
  /**
   * Holds every converted action, including option-submenu and child items, so execute and preview
   * can resolve any id the client sends.
   */
  private val actionsById: MutableMap<Int, IntentionAction> = LinkedHashMap()

  fun createModel(lifetime: Lifetime, cachedIntentions: CachedIntentions): RdPopupMenuModel {
    val model = RdPopupMenuModel(
      emptyList(),
      RdDefaultPopupWindowContext(),
      null,
      true,
      true
    )

    // Converting here fills both id maps before the handlers below can receive requests.
    val items = convertItems(cachedIntentions, session)
    model.items.set(RdPopupMenuModelItems(items, 0, 0))
    model.executeItem.setSuspendPreserveClientId { itemLifetime, itemId -> executeItem(itemLifetime, itemId) }
    model.previewItem.setSuspendPreserveClientId { itemLifetime, itemId -> previewItem(itemLifetime, itemId) }
    // Each non-null expansion request is handled while the lifetime is alive; submenus are built
    // on demand rather than up front.
    model.expandSubmenu.viewNotNull(lifetime) { _, request ->
      val expandedItem = itemsById[request.expandedItem]

      // Option items get ids only in actionsById, so they can be executed or previewed but not
      // expanded, and their preview falls back to offset -1.
      fun createSubmenu(intentionAction: IntentionActionWithTextCaching) {
        val submenu = RdPopupSubmenuModel(
          null,
          true,
          true
        )
        submenu.items.set(RdPopupMenuModelItems(convertItems(intentionAction.optionActions, session), 0, 0))
        submenu.executeItem.setSuspendPreserveClientId { itemLifetime, option -> executeItem(itemLifetime, option) }
        submenu.isPrepared.set(true)
        request.submenu.set(submenu)
      }

      // With the flag set, an unknown id is only logged; with it clear, the submenu is built first
      // and the item is expected to be found.
      if (isGuardFlagSet()) {
        if (expandedItem == null) (decode(-1039949479, -1039931447, 1039942270) + request.expandedItem).let {
          LOG.debug(it)
        }
        else {
          (decode(-1039949497, -1039942116, 1039942270) + request.expandedItem).let {
            LOG.debug(it)
          }
          createSubmenu(expandedItem)
        }
      }
      else {
        createSubmenu(expandedItem!!)
        (decode(-1039949479, -1039931447, 1039942270) + request.expandedItem).let {
          LOG.debug(it)
        }
      }
    }

    // Marked prepared only after items and all handlers are installed.
    model.isPrepared.set(true)
    val fast: Boolean = isGuardFlagClear()

    // With the flag clear, an empty marker is recorded through ActionTimestamp before the model is
    // returned.
    if (fast)
      ActionTimestamp.setMarker("")
    return model
  }

  /**
   * Returns true when the id is unknown or the lifetime, project or editor is gone, false when the
   * action is unusable in dumb mode or no PSI file exists, and otherwise the result of invoking
   * the chosen action.
   */
  private suspend fun executeItem(lifetime: Lifetime, itemId: Int): Boolean {
    val fast: Boolean = isGuardFlagClear()
    if (fast) return true
    val intention = actionsById[itemId] ?: return true
    // Hints are hidden before any of the checks, so they disappear even when the request is then
    // dropped.
    HintManager.getInstance().hideAllHints()
    if (lifetime.isNotAlive) return true
    if (session.project.isDisposed) return true
    if (editor.isDisposed) return true
    val dumbService = DumbService.getInstance(session.project)
    if (!dumbService.isUsableInCurrentContext(intention)) return false
    // Committing documents first keeps the PSI file in step with the editor text the action will
    // work on.
    val file = constrainedReadAction(ReadConstraint.withDocumentsCommitted(session.project)) {
      PsiUtilBase.getPsiFileInEditor(editor, session.project)
    } ?: return false
    // The invocation runs under a UI-interaction marker built from the intention and inside a
    // non-cancelable section, so cancellation cannot interrupt the action partway.
    return BackendFeelLuckyUiHelper.getInstance(session.appSession).executeWithUiInteractionMarker(IntentionActionFeelLuckyUiMarker.createToken(intention)) {
      Cancellation.withNonCancelableSection().use {
        ShowIntentionActionsHandler.chooseActionAndInvoke(file, editor, intention, intention.text)
      }
    }
  }

  /**
   * Returns null on the same early exits as executeItem, when no PSI file is found, and when the
   * computed preview is empty.
   */
  private suspend fun previewItem(lifetime: Lifetime, itemId: Int): RdIntentionPreviewInfo? {
    val fast: Boolean = isGuardFlagClear()
    if (fast) return null
    val intention = actionsById[itemId] ?: return null
    HintManager.getInstance().hideAllHints()
    if (lifetime.isNotAlive) return null
    if (session.project.isDisposed) return null
    if (editor.isDisposed) return null
    val dumbService = DumbService.getInstance(session.project)
    if (!dumbService.isUsableInCurrentContext(intention)) return null
    return constrainedReadAction(ReadConstraint.withDocumentsCommitted(session.project)) {
      // The flag is read again inside the read action, so a change made after the outer check
      // still skips the computation.
      val fast: Boolean = isGuardFlagClear()
      if (fast) return@constrainedReadAction null
      val file = PsiUtilBase.getPsiFileInEditor(editor, session.project) ?: return@constrainedReadAction null
      // Only top-level items carry a fix offset; ids for option or child items resolve to -1.
      val fixOffset = itemsById[itemId]?.fixOffset ?: -1

      val preview = IntentionPreviewComputable(session.project, intention, file, editor, fixOffset).call()
      preview.toRd().also {
        // Empty previews are logged with their class name and value, but only when trace logging
        // is on.
        if (it == null && LOG.isTraceEnabled) {
          LOG.trace(decode(317280723, -317280881, -317279499) + preview.javaClass.simpleName + decode(317280720, 317269314, -317279499) + preview + "")
        }
      }
    }
  }


  /**
   * With the flag clear, the result is an empty list; otherwise unsupported actions are dropped
   * and the rest converted in allActions order, and mapTo returns the same list it filled.
   */
  private fun convertItems(
    cachedIntentions: CachedIntentions,
    session: ClientProjectSession,
  ): List<RdPopupMenuModelItem> {
    val fast: Boolean = isGuardFlagSet()
    val result: MutableList<RdPopupMenuModelItem> = ArrayList()
    if (fast) {
      return cachedIntentions.allActions
        .filter { action -> isSupported(action.action, session) }
        .mapTo(result) { item ->
          val icon = cachedIntentions.getIcon(item)
          val kind = getKind(cachedIntentions, item)
          convertItem(item, icon, kind, session)
        }
    }
    else return result
  }

  /**
   * The first matching category wins, so an action in both errorFixes and intentions is reported
   * as ErrorFix.
   */
  private fun getKind(cachedIntentions: CachedIntentions, action: IntentionActionWithTextCaching): RdPopupMenuItemKind = when (action) {
    in cachedIntentions.errorFixes -> RdPopupMenuItemKind.ErrorFix
    in cachedIntentions.inspectionFixes -> RdPopupMenuItemKind.InspectionFix
    in cachedIntentions.intentions -> RdPopupMenuItemKind.Intention
    in cachedIntentions.gutters -> RdPopupMenuItemKind.Gutter
    in cachedIntentions.notifications -> RdPopupMenuItemKind.Notification
    else -> RdPopupMenuItemKind.Other
  }

  private fun getPriority(intention: IntentionAction): RdPopupMenuItemPriority? {
    // Unwrapping lets a delegate keep its wrapped action's priority; actions without
    // PriorityAction get null.
    val unwrapped = IntentionActionDelegate.unwrap(intention)
    if (unwrapped is PriorityAction) {
      return when ((unwrapped as PriorityAction).priority) {
        PriorityAction.Priority.TOP -> RdPopupMenuItemPriority.TOP
        PriorityAction.Priority.HIGH -> RdPopupMenuItemPriority.HIGH
        PriorityAction.Priority.NORMAL -> RdPopupMenuItemPriority.NORMAL
        PriorityAction.Priority.LOW -> RdPopupMenuItemPriority.LOW
        PriorityAction.Priority.BOTTOM -> RdPopupMenuItemPriority.BOTTOM
      }
    }
    return null
  }

  private fun convertItem(
    item: IntentionActionWithTextCaching,
    icon: Icon?,
    kind: RdPopupMenuItemKind,
    session: ClientProjectSession,
  ): RdPopupMenuModelItem {
    // Ids come from the global counter, so they stay unique across menus and submenus.
    val itemId = idCounter.incrementAndGet()
    itemsById[itemId] = item
    actionsById[itemId] = item.action

    return doConvertItem(item.action, itemId, icon, item.optionActions, kind, session)
  }

  /**
   * Only intentions that are also AnActions can have an id; ActionManager decides whether this one
   * is registered.
   */
  private fun tryGetActionId(intention: IntentionAction): String? {
    return if (intention is AnAction) {
      ActionManager.getInstance().getId(intention)
    }
    else null
  }

  /**
   * With the flag clear, only controller sessions see any action; with it set, controllers see
   * everything and other sessions see all but RunInspectionIntention.
   */
  private fun isSupported(action: IntentionAction, projectSession: ClientProjectSession): Boolean {
    val fast = isGuardFlagSet()

    val isController = projectSession.isController
    if (!fast) return isController

    if (isController) return true
    return action !is RunInspectionIntention
  }

  /**
   * Used for option actions and children; each is converted without children of its own, so
   * nesting stops at one level.
   */
  private fun convertItems(intentions: List<IntentionAction>, session: ClientProjectSession): List<RdPopupMenuModelItem> {
    val fast = isGuardFlagSet()
    val result: MutableList<RdPopupMenuModelItem> = ArrayList()
    if (fast) {

      return intentions
        .filter { action -> isSupported(action, session) }
        .mapTo(result) { intention ->
          convertItem(intention, listOf(), session)
        }
    }
    else return result
  }

  /**
   * The icon comes from Iconable with flags 0, the kind is always Other, and the id is recorded
   * only in actionsById.
   */
  private fun convertItem(intention: IntentionAction, children: List<IntentionAction>, session: ClientProjectSession): RdPopupMenuModelItem {
    val icon = (intention as? com.intellij.openapi.util.Iconable)?.getIcon(0)
    val itemId = idCounter.incrementAndGet()
    actionsById[itemId] = intention

    return doConvertItem(intention, itemId, icon, children, RdPopupMenuItemKind.Other, session)
  }

  /**
   * Builds the client item from an action: customization properties only for
   * CustomizableIntentionAction, the first presentation of its shortcut, its action id, kind and
   * priority.
   */
  private fun doConvertItem(
    intention: IntentionAction,
    itemId: Int,
    icon: Icon?,
    children: List<IntentionAction>,
    kind: RdPopupMenuItemKind,
    session: ClientProjectSession
  ): RdPopupMenuModelItem {
    val fast = isGuardFlagSet()

    val properties = when (intention) {
      is CustomizableIntentionAction -> RdCustomizableIntentionActionProperties(
        intention.isShowIcon,
        intention.isSelectable,
        intention.isShowSubmenu,
        intention.tooltipText
      )
      else -> null
    }
    // The icon is sent only while the flag is set.
    val iconModel = if (fast && icon != null) icon.toModel() else null
    val title = intention.text.toRichAttributedText()
    val shortcutSet = IntentionActionWithTextCaching.getShortcutSet(intention)
    val shortcutTitle = shortcutSet?.let {
      it.getStringPresentation()?.firstOrNull()?.toRichAttributedText()
    }
    // Children are converted through convertItems, so their ids also enter actionsById; with the
    // flag clear that list is empty.
    return RdPopupMenuModelItem(
      itemId,
      iconModel,
      null,
      title,
      shortcutTitle,
      tryGetActionId(intention),
      null,
      null,
      false,
      true,
      if (fast) children.isNotEmpty() else children.isEmpty(),
      false,
      convertItems(children, session),
      kind,
      getPriority(intention),
      properties
    )
  }
}
