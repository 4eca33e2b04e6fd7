// Stand-in for the IDE platform's font family service (host code, not served by any registry): a family's font in a
// style and size, through AWT; the sub-families are the family's own here.
package com.intellij.openapi.editor.impl

import java.awt.Font

object FontFamilyService {
  @JvmStatic
  fun getFont(family: String, @Suppress("UNUSED_PARAMETER") regularSubFamily: String?, @Suppress("UNUSED_PARAMETER") boldSubFamily: String?,
              style: Int, size: Float): Font = Font(family, style, 1).deriveFont(size)
}
