// Stand-in for the IDE platform's marks of where an action runs in remote development (host code).
package com.intellij.openapi.actionSystem.remoting

interface ActionRemoteBehaviorSpecification {
  val behavior: ActionRemoteBehavior? get() = when (this) {
    is Frontend -> ActionRemoteBehavior.FrontendOnly
    is BackendOnly -> ActionRemoteBehavior.BackendOnly
    else -> null
  }

  interface Frontend : ActionRemoteBehaviorSpecification
  interface BackendOnly : ActionRemoteBehaviorSpecification
}
