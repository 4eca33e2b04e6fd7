// Stand-in for the RPC framework's pretty printer (host code, not served by any registry).
package com.jetbrains.rd.util.string

fun Any?.printToString(): String = toString()
