// Stand-in for the IDE platform's font layout service (host code): the service that measures text, replaceable.
package com.intellij.openapi.editor.impl.view

open class FontLayoutService {
  companion object {
    private var instance = FontLayoutService()

    @JvmStatic fun getInstance(): FontLayoutService = instance
    @JvmStatic fun setInstance(service: FontLayoutService) { instance = service }
  }
}
