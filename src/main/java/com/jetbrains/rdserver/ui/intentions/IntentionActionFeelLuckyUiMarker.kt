package com.jetbrains.rdserver.ui.intentions

import com.intellij.codeInsight.intention.IntentionAction
import com.jetbrains.rdserver.ui.feelLuckUi.FeelLuckyUiMarker

/** Marks the UI that running [intention] opens. */
class IntentionActionFeelLuckyUiMarker private constructor(val intention: IntentionAction) : FeelLuckyUiMarker {
  companion object {
    fun createToken(intention: IntentionAction): IntentionActionFeelLuckyUiMarker = IntentionActionFeelLuckyUiMarker(intention)
  }
}
