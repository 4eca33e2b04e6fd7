// Stand-in for the platform's project lifetime (host code, not served by any registry).
package com.jetbrains.rd.platform.util

import com.intellij.openapi.project.Project
import com.jetbrains.rd.util.lifetime.Lifetime

/** Lives while the project is open. */
val Project.lifetime: Lifetime get() = lifetimeDefinition
