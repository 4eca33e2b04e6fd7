// Stand-in for the IDE platform's language console (host code): a console with a second editor to type into.
package com.intellij.execution.console

import com.intellij.execution.impl.ConsoleState
import com.intellij.execution.impl.ConsoleViewImpl
import com.intellij.openapi.editor.Document
import com.intellij.openapi.editor.ex.EditorEx
import com.intellij.openapi.editor.impl.EditorImpl
import com.intellij.openapi.project.Project
import com.intellij.psi.search.GlobalSearchScope

open class LanguageConsoleImpl(project: Project, scope: GlobalSearchScope) :
  ConsoleViewImpl(project, scope, true, ConsoleState(), false) {
  val consoleEditor: EditorEx by lazy { EditorImpl(Document(), project) }
}
