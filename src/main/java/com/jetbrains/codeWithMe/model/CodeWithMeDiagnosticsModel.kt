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

/** A log file a backend sent to a client: its name and the id of its transmission. */
data class LogFileData(val name: String, val uuid: java.util.UUID)

/** The diagnostics calls that a backend makes on a client of its session. */
class ClientDiagnosticsModel {
  val getLog: RdCall<Unit, com.jetbrains.rd.ide.model.FileTransmissionRequest?> = RdCall()
}

val com.jetbrains.rd.framework.IProtocol.clientDiagnosticsModel: ClientDiagnosticsModel
  get() = getOrCreateExtension("clientDiagnosticsModel", ::ClientDiagnosticsModel)
