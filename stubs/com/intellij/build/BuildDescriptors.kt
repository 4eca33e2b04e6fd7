// Stand-in for the IDE platform's build tool window descriptors (host code, not served by any registry).
package com.intellij.build

import com.intellij.openapi.fileEditor.OpenFileDescriptor
import com.intellij.pom.Navigatable

/** One build shown in the build tool window. */
interface BuildDescriptor {
  val id: Any
  val title: String
  val workingDir: String
  val startTime: Long
}

open class DefaultBuildDescriptor(
  override val id: Any,
  override val title: String,
  override val workingDir: String,
  override val startTime: Long,
) : BuildDescriptor {
  var isActivateToolWindowWhenAdded: Boolean = false
  var isActivateToolWindowWhenFailed: Boolean = true
  var isAutoFocusContent: Boolean = false
}

/** Navigates to a position in a file, the target of a build message. */
open class FileNavigatable(val fileDescriptor: OpenFileDescriptor?) : Navigatable
