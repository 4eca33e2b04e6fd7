// Stand-in for the RPC framework's generated icon model (host code).
package com.jetbrains.rd.ide.model

class IconModel(val width: Int, val height: Int, val id: String)

/** Rich text as sent to the client. */
class RdRichAttributedText(val text: String, val foreground: AbstractColor? = null)
