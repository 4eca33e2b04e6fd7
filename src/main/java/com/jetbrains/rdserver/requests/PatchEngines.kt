package com.jetbrains.rdserver.requests

import com.intellij.openapi.client.ClientAppSession
import com.jetbrains.rd.ide.requests.PatchEngine

/** The patch engine of this client's session: one per session. */
fun ClientAppSession.getEngine(): PatchEngine = getService(PatchEngine::class.java)
