package com.jetbrains.thinclient.cef

import com.jetbrains.rd.ide.model.RdCefHeader
import com.jetbrains.rd.ide.model.RdCefRequest
import com.jetbrains.rd.platform.codeWithMe.cef.asByteArray
import org.cef.network.CefRequest

/** The request as it goes to the backend: address, method, headers and body. */
internal fun CefRequest.toModel(): RdCefRequest {
  val headerMap = linkedMapOf<String, String?>()
  getHeaderMap(headerMap)
  val headers = headerMap.mapNotNull { (name, value) -> value?.let { RdCefHeader(name, it) } }
  return RdCefRequest(url, method, headers, postData.asByteArray())
}
