// Stand-in for the IDE platform's computed intentions at the caret (host code): the actions found, by group.
package com.intellij.codeInsight.intention.impl

import com.intellij.codeInsight.intention.IntentionAction
import com.intellij.openapi.actionSystem.ShortcutSet
import com.intellij.openapi.editor.Editor
import com.intellij.psi.PsiFile
import javax.swing.Icon

/** An intention with its text fixed when it was found, its options and the offset it was found at. */
class IntentionActionWithTextCaching(
  val action: IntentionAction,
  val optionActions: List<IntentionAction> = emptyList(),
  val fixOffset: Int = -1,
) {
  val text: String = action.text

  companion object {
    private val shortcuts = java.util.concurrent.ConcurrentHashMap<IntentionAction, ShortcutSet>()

    /** The shortcut bound to [action], if any. */
    @JvmStatic fun getShortcutSet(action: IntentionAction): ShortcutSet? = shortcuts[action]
  }
}

class CachedIntentions {
  val errorFixes: MutableSet<IntentionActionWithTextCaching> = LinkedHashSet()
  val inspectionFixes: MutableSet<IntentionActionWithTextCaching> = LinkedHashSet()
  val intentions: MutableSet<IntentionActionWithTextCaching> = LinkedHashSet()
  val gutters: MutableSet<IntentionActionWithTextCaching> = LinkedHashSet()
  val notifications: MutableSet<IntentionActionWithTextCaching> = LinkedHashSet()
  private val icons = HashMap<IntentionActionWithTextCaching, Icon>()

  /** Every action, the groups in order. */
  val allActions: List<IntentionActionWithTextCaching>
    get() = (errorFixes + inspectionFixes + intentions + gutters + notifications).toList()

  fun getIcon(action: IntentionActionWithTextCaching): Icon? = icons[action]
}

object ShowIntentionActionsHandler {
  /** Runs [action] in [file] at the editor's caret; false when it can no longer run. This host has no PSI, so nothing runs. */
  @Suppress("UNUSED_PARAMETER")
  @JvmStatic fun chooseActionAndInvoke(file: PsiFile, editor: Editor?, action: IntentionAction, text: String): Boolean = false
}
