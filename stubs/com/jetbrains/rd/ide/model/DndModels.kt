// Stand-in for the RPC framework's generated project-view drag-and-drop model (host code).
package com.jetbrains.rd.ide.model

/** Whether dropped items are copied or moved. */
enum class RdDndActionType { Copy }

/** Where dropped items go relative to the target. */
enum class RdDndOrderType { None }

/** What a node takes when items are dropped on it. */
enum class RdDndTargetType { Default }
