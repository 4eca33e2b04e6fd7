// Stand-in for the platform's graphics helpers (host code, not served by any registry).
package com.intellij.openapi.rd

import java.awt.Color
import java.awt.Graphics2D
import java.awt.Rectangle

/** Fills [rect] with [color]; with no colour, nothing is drawn. */
fun Graphics2D.fill2DRect(rect: Rectangle, color: Color?) {
  if (color == null) return
  val old = this.color
  this.color = color
  fill(rect)
  this.color = old
}
