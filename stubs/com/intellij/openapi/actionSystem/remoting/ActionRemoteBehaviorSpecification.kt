// Stand-in for the IDE platform's marks of where an action runs in remote development (host code).
package com.intellij.openapi.actionSystem.remoting

interface ActionRemoteBehaviorSpecification {
  interface Frontend : ActionRemoteBehaviorSpecification
  interface BackendOnly : ActionRemoteBehaviorSpecification
}
