// Stand-in for the RPC framework's generated action models (host code).
package com.jetbrains.rd.ide.model

class PresentationModel(val text: String?, val isEnabled: Boolean, val isVisible: Boolean)

/** An action as the client shows it: its id, and whether it holds children. */
class ActionModel(val id: String, val isGroup: Boolean)

class ActionIdAndPresentationModel(val id: String, val presentation: PresentationModel)

class GroupIdAndChildrenModel(val id: String, val children: List<ActionModel>)
