// Stand-in for the IDE platform's list group header (host code): a caption over a line, which may be hidden.
package com.intellij.ui

import java.awt.Insets

class GroupHeaderSeparator(private val labelInsets: Insets) : SeparatorWithText() {
  var hideLine: Boolean = false
}
