// Stand-in for the IDE platform's per-client project session (host code).
package com.intellij.openapi.client

import com.intellij.codeWithMe.ClientId
import com.intellij.openapi.project.Project

open class ClientProjectSession(val clientId: ClientId, val project: Project)
