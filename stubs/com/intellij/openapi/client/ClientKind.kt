// Stand-in for the IDE platform's kinds of client sessions (host code).
package com.intellij.openapi.client

enum class ClientKind { LOCAL, REMOTE, GUEST, ALL }
