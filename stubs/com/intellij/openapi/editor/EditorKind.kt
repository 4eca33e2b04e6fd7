// Stand-in for the IDE platform's editor kinds (host code, not served by any registry).
package com.intellij.openapi.editor

enum class EditorKind { UNTYPED, MAIN_EDITOR, CONSOLE, PREVIEW, DIFF }
