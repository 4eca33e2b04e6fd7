package com.jetbrains.thinclient.connection.status

import com.jetbrains.thinclient.connection.ClientContext

/** How a connection flow to a link ended. */
sealed class ConnectionTrack

/** The host took the client in; the session runs over the connection. */
object ConnectionReady : ConnectionTrack()

/** The host could not be reached. */
class ConnectionFailure(val error: Throwable) : ConnectionTrack()

/** The host turned the client away: it runs another build than the client's. */
class VersionMismatch(val buildNumber: String, val latestBuildNumber: String) : ConnectionTrack()

/** The host was reached but gave no answer and closed the connection; the connection of [context] is to be kept up. */
class ConnectionClosed(val context: ClientContext) : ConnectionTrack()
