package com.jetbrains.rdserver.unattendedHost.portForwarding.ui.data

/** A row of the port forwarding tab. */
abstract class ForwardedPortUiData

/** A backend port forwarded to the client. */
open class ForwardedDirectPortUiData : ForwardedPortUiData()

/** A backend port exposed at a URL. */
open class ForwardedExposedPortUiData : ForwardedDirectPortUiData()

/** A client port forwarded to the backend. */
open class ForwardedReversePortUiData : ForwardedPortUiData()
