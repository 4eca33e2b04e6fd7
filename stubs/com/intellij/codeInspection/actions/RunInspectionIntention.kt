// Stand-in for the IDE platform's "run inspection" intention (host code).
package com.intellij.codeInspection.actions

import com.intellij.codeInsight.intention.IntentionAction

open class RunInspectionIntention(override val text: String) : IntentionAction
