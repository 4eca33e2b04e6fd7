// Stand-in for the IDE platform's actions that stay available while indexes are built (host code).
package com.intellij.openapi.project

import com.intellij.openapi.actionSystem.AnAction

abstract class DumbAwareAction(text: String? = null) : AnAction(text)
