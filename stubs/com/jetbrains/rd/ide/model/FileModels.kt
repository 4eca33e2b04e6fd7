// Stand-in for the RPC framework's generated protocol model of files sent over a session and of project ids (host code).
package com.jetbrains.rd.ide.model

/** A file sent over a session: its name and the id both sides know it by, and where a thin client lists and puts files. */
data class FileTransmissionRequest(val name: String, val uuid: java.util.UUID, val remoteFolder: String? = null,
                                   val pattern: String? = null, val receiveTo: String? = null)

/** A project as the protocol names it. */
data class RdProjectId(val value: String)
