package com.jetbrains.codeWithMe.model

import com.jetbrains.rd.framework.impl.RdCall
import com.jetbrains.thinclient.model.ProjectModelRoot

/** The session fingerprints that a backend knows. */
data class FingerprintsData(val fingerprints: List<String>)

/** The diagnostics calls that a thin client makes on its backend. */
class CodeWithMeDiagnosticsModel {
  val getFingerprints: RdCall<Unit, FingerprintsData> = RdCall()
}

val ProjectModelRoot.codeWithMeDiagnosticsModel: CodeWithMeDiagnosticsModel
  get() = getOrCreateExtension(CodeWithMeDiagnosticsModel::class.java) { CodeWithMeDiagnosticsModel() }
