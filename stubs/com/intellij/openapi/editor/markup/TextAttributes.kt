// Stand-in for the IDE platform's text attributes (host code, not served by any registry).
package com.intellij.openapi.editor.markup

import java.awt.Color

data class TextAttributes(val foregroundColor: Color? = null, val backgroundColor: Color? = null, val fontType: Int = 0)
