// Stand-in for the IDE platform's tree traverser (host code, not served by any registry).
package com.intellij.util.containers

class JBTreeTraverser<T>(private val root: T, private val children: (T) -> Iterable<T>) {
  fun preOrderDfsTraversal(): JBIterable<T> {
    val result = ArrayList<T>()
    val stack = ArrayDeque(listOf(root))
    while (stack.isNotEmpty()) {
      val node = stack.removeLast()
      result.add(node)
      children(node).reversed().forEach(stack::addLast)
    }
    return JBIterable(result)
  }
}
