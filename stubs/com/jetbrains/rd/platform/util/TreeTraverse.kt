// Stand-in for the RPC framework's tree walks (host code).
package com.jetbrains.rd.platform.util

object TreeTraverse {
  /** [root] and everything below it, depth first, parents before their children. */
  fun <T> descendantsDfs(root: T, children: (T) -> Sequence<T>): Sequence<T> = sequence {
    yield(root)
    for (child in children(root)) yieldAll(descendantsDfs(child, children))
  }

  /** [node] and its parents, up to the root. */
  fun <T : Any> pathToRoot(node: T, parent: (T) -> T?): Sequence<T> = generateSequence(node, parent)
}
