package com.jetbrains.codeWithMe.model

import com.jetbrains.rd.framework.IProtocol
import com.jetbrains.rd.util.reactive.Property

/** What the client tells an unattended host of its licence: the licensing facade, as JSON. */
class CodeWithMeUnattendedHostControlModel {
  val licensingFacadeJson = Property<String?>(null)
}

val IProtocol.codeWithMeUnattendedHostControlModel: CodeWithMeUnattendedHostControlModel
  get() = getOrCreateExtension("codeWithMeUnattendedHostControlModel", ::CodeWithMeUnattendedHostControlModel)
