// Stand-in for the RPC framework's control sizes (host code).
package com.jetbrains.rd.ui.bedsl.dsl.util

import com.jetbrains.ide.model.uiautomation.BeControlSize
import com.jetbrains.ide.model.uiautomation.BeControlSizeDefault

object BeControlSizes {
  val DefaultSize: BeControlSize = BeControlSizeDefault
}
