// Stand-in for the IDE platform's write-intent read action (host code): this host has no read-write lock, so the action
// runs as it is.
package com.intellij.openapi.application

fun <T> writeIntentReadAction(action: () -> T): T = action()

/** This host has no read-write lock, so a read action runs as it is. */
suspend fun <T> readAction(action: () -> T): T = action()
