package com.jetbrains.rdserver.lux.services

import com.intellij.openapi.editor.impl.view.FontLayoutService

/** The font layout service of a host whose windows the client shows; it measures as [delegate] does. */
class LuxFontLayoutService(val delegate: FontLayoutService) : FontLayoutService()
