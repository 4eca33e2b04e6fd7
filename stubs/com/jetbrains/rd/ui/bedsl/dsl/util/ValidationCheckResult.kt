// Stand-in for the RPC framework's backend UI DSL (host code, not served by any registry): the result of a check.
package com.jetbrains.rd.ui.bedsl.dsl.util

import com.jetbrains.ide.model.uiautomation.ValidationStates

data class ValidationCheckResult(
  val message: String?,
  val hint: String? = null,
  val state: ValidationStates = ValidationStates.validationError,
)
