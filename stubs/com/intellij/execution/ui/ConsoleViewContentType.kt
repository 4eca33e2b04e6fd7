// Stand-in for the IDE platform's console content types (host code): the named output kinds of a console.
package com.intellij.execution.ui

class ConsoleViewContentType(val name: String) {
  override fun toString(): String = name

  companion object {
    @JvmField val NORMAL_OUTPUT = ConsoleViewContentType("NORMAL_OUTPUT")
    @JvmField val ERROR_OUTPUT = ConsoleViewContentType("ERROR_OUTPUT")
    @JvmField val SYSTEM_OUTPUT = ConsoleViewContentType("SYSTEM_OUTPUT")
    @JvmField val USER_INPUT = ConsoleViewContentType("USER_INPUT")
    @JvmField val OUTPUT_TYPES: Array<ConsoleViewContentType> = arrayOf(NORMAL_OUTPUT, ERROR_OUTPUT, SYSTEM_OUTPUT, USER_INPUT)
  }
}
