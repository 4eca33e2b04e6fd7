// Stand-in for the embedded browser's request and response objects (host code, not served by any registry): plain
// holders of what the browser would pass in and read back.
package org.cef.network

import java.util.Vector

open class CefRequest(val url: String, val method: String, private val headers: Map<String, String> = emptyMap(),
                      val postData: CefPostData? = null) {
  fun getHeaderMap(headerMap: MutableMap<String, String?>) { headerMap.putAll(headers) }
}

open class CefPostData(private val elements: List<CefPostDataElement>) {
  fun getElements(elements: Vector<CefPostDataElement>) { elements.addAll(this.elements) }
}

open class CefPostDataElement(private val bytes: ByteArray) {
  fun getBytesCount(): Int = bytes.size
  fun getBytes(size: Int, bytes: ByteArray): Int {
    val count = minOf(size, this.bytes.size)
    this.bytes.copyInto(bytes, 0, 0, count)
    return count
  }
}

open class CefResponse {
  var status: Int = 0
  var statusText: String? = null
  var mimeType: String? = null
  var error: org.cef.handler.CefLoadHandler.ErrorCode? = null
  var headerMap: Map<String, String> = LinkedHashMap()

  fun setHeaderByName(name: String, value: String, overwrite: Boolean) {
    if (overwrite || name !in headerMap) headerMap = headerMap + (name to value)
  }
}
