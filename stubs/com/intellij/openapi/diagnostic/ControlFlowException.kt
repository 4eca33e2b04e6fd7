// Stand-in for the IDE platform's control-flow exception marker (host code, not served by any registry).
package com.intellij.openapi.diagnostic

interface ControlFlowException
