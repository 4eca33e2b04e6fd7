// Stand-in for the RPC framework's generated protocol models of the shared clipboard (host code).
package com.jetbrains.rd.ide.model

/** Which side of a split IDE something comes from. */
enum class SplitIde { Host, Client }

/** A file path on one side of the split IDE. */
data class RemoteFileAddress(val path: String, val origin: SplitIde)

data class ClipboardContent(val text: String, val remoteFiles: List<RemoteFileAddress>, val internal: Boolean)
