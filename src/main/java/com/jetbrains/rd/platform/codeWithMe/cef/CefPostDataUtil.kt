package com.jetbrains.rd.platform.codeWithMe.cef

import org.cef.network.CefPostData
import org.cef.network.CefPostDataElement
import java.io.ByteArrayOutputStream
import java.util.Vector

/** The body of a request, its elements' bytes one after another; null when the request has no body. */
fun CefPostData?.asByteArray(): ByteArray? {
  if (this == null) return null
  val elements = Vector<CefPostDataElement>()
  getElements(elements)
  val out = ByteArrayOutputStream()
  for (element in elements) {
    val bytes = ByteArray(element.getBytesCount())
    out.write(bytes, 0, element.getBytes(bytes.size, bytes))
  }
  return out.toByteArray()
}
