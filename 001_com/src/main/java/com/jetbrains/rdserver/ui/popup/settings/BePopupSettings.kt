package com.jetbrains.rdserver.ui.popup.settings

import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.diagnostic.logger

private val logger = logger<BePopupSettings>()

/** The settings of a backend popup, made for one client's session. */
class BePopupSettings(val session: ClientAppSession)
