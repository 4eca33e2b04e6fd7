// Stand-in for the IDE platform's action text annotations (host code, not served by any registry).
package com.intellij.openapi.util

object NlsActions {
  @Target(AnnotationTarget.TYPE, AnnotationTarget.VALUE_PARAMETER, AnnotationTarget.FUNCTION)
  annotation class ActionText
}
