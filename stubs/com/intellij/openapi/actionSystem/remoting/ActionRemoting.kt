// Stand-in for the IDE platform's split-mode action declarations (host code): where an action runs, and the id under
// which actions of the two sides merge.
package com.intellij.openapi.actionSystem.remoting

enum class ActionRemoteBehavior { FrontendOnly, BackendOnly, FrontendThenBackend, Duplicated }

interface ActionWithMergeId {
  val mergeId: String
}
