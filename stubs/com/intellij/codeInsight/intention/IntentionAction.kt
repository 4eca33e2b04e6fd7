// Stand-in for the IDE platform's intention actions (host code): an action offered at the caret, by its text.
package com.intellij.codeInsight.intention

interface IntentionAction {
  val text: String
}

/** An intention that says how its menu item looks. */
interface CustomizableIntentionAction : IntentionAction {
  val isShowIcon: Boolean
  val isSelectable: Boolean
  val isShowSubmenu: Boolean
  val tooltipText: String?
}

/** An intention that wraps another one. */
interface IntentionActionDelegate : IntentionAction {
  val delegate: IntentionAction

  companion object {
    /** The innermost wrapped intention. */
    @JvmStatic fun unwrap(action: IntentionAction): IntentionAction =
      if (action is IntentionActionDelegate) unwrap(action.delegate) else action
  }
}

/** An intention with a place in the menu's order. */
interface PriorityAction {
  val priority: Priority

  enum class Priority { TOP, HIGH, NORMAL, LOW, BOTTOM }
}
