// Stand-in for the thin client platform's rich-text HTML helpers (host code): this host gives its documentation as
// plain HTML with no attributed parts, so the HTML comes back as it is.
package com.jetbrains.rdclient.ui

object RichTextHtmlUtils {
  @JvmStatic fun highlightAttributedParts(html: String): String = html
}
